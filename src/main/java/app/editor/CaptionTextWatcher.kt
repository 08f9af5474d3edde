/*
 * Keeps one caption row's Content in step with its EditText while the user types. It writes the
 * text into textRewrite and the SRT caption text, then redraws the length label using the same
 * rule CaptionEditAdapter applies at bind time. The adapter creates one watcher per bind and
 * removes the previous one. The view's position tag must already be set for any update to happen.
 */
package app.editor

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.Content
import com.cynevel.lib.ui.CommonViewHolder

/**
 * 字幕文本变化监听器
 * 用于监听字幕编辑框的文本变化,实时更新字幕内容和显示文本长度差异
 *
 * @param editText 字幕编辑框
 * @param position 列表项位置
 * @param content 字幕内容对象
 * @param holder 列表项视图持有者
 * @param adapter 字幕适配器
 */
class CaptionTextWatcher(
    val editText: EditText,              // 字幕编辑框
    val position: Int,                   // 列表项位置
    val content: Content,                // 字幕内容对象
    val holder: CommonViewHolder,        // 列表项视图持有者
    val adapter: CaptionEditAdapter  // 字幕适配器
) : TextWatcher {

    /**
     * 文本变化前的回调
     * 空实现,不需要处理
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    
    /**
     * 文本变化时的回调
     * 空实现,不需要处理
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    
    /**
     * 文本变化后的回调
     * 主要处理:
     * 1. 验证位置有效性
     * 2. 更新字幕内容
     * 3. 计算并显示文本长度差异
     */
    override fun afterTextChanged(s: Editable?) {
        // 验证位置是否有效
        if (editText.tag is Int && position == editText.tag) {
            // 更新字幕改写文本
            content.textRewrite = editText.text.toString()
            // 同步更新SRT字幕文本
            content.captionData?.srt?.text = editText.text.toString();

            // 计算文本长度差异
            val value = editText.text.length - content.text.length;

            // 根据长度差异设置显示文本和颜色
            if (value > 0) {
                // 文本超长显示
                holder!!.getTextView(R.id.tvChangeState)
                    .setText("\u8d85\u51fa:${value}\u5b57");
                // The color is resolved through the adapter's context, because the watcher holds
                // no context of its own.
                holder.getTextView(R.id.tvChangeState)
                    .setTextColor(ContextCompat.getColor(adapter.context, R.color.color_1865E2))
            } else {
                // 文本缺少显示
                holder!!.getTextView(R.id.tvChangeState)
                    .setText("\u7f3a\u5c11:${value}\u5b57")
                holder.getTextView(R.id.tvChangeState)
                    .setTextColor(ContextCompat.getColor(adapter.context, R.color.color_333333))
            }
        }
    }
}

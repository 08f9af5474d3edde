/*
 * Binds each Content row of the caption editing list to an EditText holding its rewritten text, a
 * label comparing its length with the original text, and the original text itself. focusedPosition
 * is shared state: focus listeners write it, each bind reads it to place the cursor and show the
 * keyboard, and CaptionKeyboardListener reads it to find the focused row. Every bind swaps the
 * row's CaptionTextWatcher, which is stored under the R.id.editText tag key. Edits then write back
 * to the same Content and refresh the label.
 */
package app.editor

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.Content
import com.syvavan.libcore.util.KeyboardManager
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder

/**
 * 字幕编辑适配器类
 * 用于管理字幕编辑界面的列表显示和交互
 *
 * @param keyboardManager 键盘管理器，用于控制键盘的显示和隐藏
 */
class CaptionEditAdapter(val keyboardManager: KeyboardManager): CommonAdapter<Content>() {
    // 当前获得焦点的项目位置，默认为2
    var focusedPosition = 2

    // Listener for deleted text, as the edit screens set it; no row reports deletions to it yet.
    var onDelteTextChange: (() -> Unit)? = null

    /**
     * Only stores the callback, replacing any earlier one.
     */
    fun setOnDelteTextChangeListener(listener: () -> Unit) {
        onDelteTextChange = listener
    }

    // 获取列表项视图的布局ID
    override fun getItemView(position: Int): Any {
        // Every position uses the same layout, so the position argument is not read.
        return R.layout.item_edit_text
    }

    override fun onItemViewCreated(holder: CommonViewHolder?) {
        super.onItemViewCreated(holder)
    }

    /**
     * 处理列表项视图的数据绑定
     *
     * @param holder ViewHolder对象，包含列表项的视图
     * @param item 列表项的数据对象
     * @param position 列表项的位置
     */
    override fun onItemViewConvert(holder: CommonViewHolder?, item: Content?, position: Int) {
        val content = item

        // Nothing in the row is bound when the holder is null, the item is null or the item's
        // textRewrite is null.
        if(holder != null && content != null) {
            if (content.textRewrite != null) {
                // 获取编辑文本视图
                val editText = holder?.getView<EditText>(R.id.editText)!!
                // The tag is set before setText. A watcher still attached from an earlier bind of
                // this recycled view holds a different position, so it ignores the text loaded
                // here.
                editText.tag = position
                editText.setText(content.textRewrite)
                
                // 当焦点位置等于当前位置时，设置文本选择和显示键盘
                if (focusedPosition == position) {
                    // Puts the cursor after the last character, for example after index 12 for a
                    // 12-character rewrite.
                    editText.setSelection(editText.text.length)
                    keyboardManager.showKeyboard(editText)
                }
                
                // 设置输入法选项为完成
                editText.imeOptions = EditorInfo.IME_ACTION_DONE

                // 计算文本长度差异
                val value = editText.text.length - content.text.length;

                // 根据文本长度差异设置状态文本和颜色
                if (value > 0) {
                    holder!!.getTextView(R.id.tvChangeState)
                        .setText("\u8d85\u51fa:${value}\u5b57");
                    holder.getTextView(R.id.tvChangeState)
                        .setTextColor(ContextCompat.getColor(context, R.color.color_1865E2))
                } else {
                    holder!!.getTextView(R.id.tvChangeState)
                        .setText("\u7f3a\u5c11:${value}\u5b57")
                    holder.getTextView(R.id.tvChangeState)
                        .setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                }

                // 设置原始文本
                holder!!.getTextView(R.id.tvOriginalText).text = "\u539f\uff1a" + content.text;
                // 设置焦点变化监听器
                editText.setOnFocusChangeListener { view, hasFocus ->
                    if (hasFocus) {
                        // Only gaining focus updates the shared position, so losing focus leaves
                        // the last focused row recorded.
                        focusedPosition = position
                    }
                }
                
                // 设置编辑器动作监听器
                editText.setOnEditorActionListener { editView: TextView?, actionId: Int, event: KeyEvent? ->
                    if (actionId == EditorInfo.IME_ACTION_DONE
                        ||(event != null
                                && event.keyCode == KeyEvent.KEYCODE_ENTER
                                && event.action == KeyEvent.ACTION_DOWN)) {
                        // Returning true consumes the Done action or an Enter key-down. Any other
                        // action returns false and falls through to default handling.
                        keyboardManager.hideKeyboard(editText)
                        true
                    } else {
                        false
                    }

                }

                // 添加文本变化监听器，实时更新文本长度差异提示
                (editText.getTag(R.id.editText) as? CaptionTextWatcher)?.let { editText.removeTextChangedListener(it) }
                val watcher = CaptionTextWatcher(editText!!,
                        position,
                        content,
                        holder!!,
                        this)
                // The watcher is stored under a key so it does not clash with the plain position
                // tag that CaptionTextWatcher reads.
                editText.setTag(R.id.editText, watcher)
                editText?.addTextChangedListener(watcher)
            };
        }
    }

}

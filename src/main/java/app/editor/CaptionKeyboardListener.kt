/*
 * Logs keyboard open and close events for the caption editing screen. On open it finds the focused
 * row through the adapter's focusedPosition and logs how far that row's bottom edge lies from the
 * keyboard height.
 */
package app.editor

import android.view.View
import com.syvavan.clip.module.ui.secondreation.DubChangeCaptionActivity
import com.syvavan.libcore.util.KeyboardManager
import com.cynevel.lib.utils.LogUtil

/**
 * 字幕键盘监听器
 * 用于处理键盘的显示和隐藏事件
 *
 * @param activity 字幕修改活动实例
 */
class CaptionKeyboardListener(private val activity: DubChangeCaptionActivity) :
    KeyboardManager.OnKeyboardSateListener {

    /**
     * 键盘关闭回调
     * 当键盘关闭时调用
     */
    override fun onCloseKeyboard() {
        LogUtil.d("onCloseKeyboard")
    }

    /**
     * 键盘打开回调
     * 当键盘打开时调用,记录焦点项底部与键盘高度的距离
     * @param height 键盘高度
     */
    override fun onOpenKeyboard(height: Int) {
        LogUtil.d("onOpenKeyboard:${height}")
        // 获取字幕适配器和列表视图
        var adapter = activity.editTextAdapter
        var recyclerView = activity.viewBinding.rvTextList
        
        // 获取当前焦点项的视图
        val target: View? = recyclerView.findViewHolderForAdapterPosition(adapter.focusedPosition)?.itemView

        // 获取列表底部位置
        val contentDistance = target?.bottom

        if (contentDistance != null && contentDistance >= 0) {
            // 计算上移距离
            val distance = (contentDistance - height)
            // 记录日志
            LogUtil.i(activity.TAG, "distance:${distance}")
        }
    }
}

package app.blur

import android.widget.TextView
import com.syvavan.clip.module.ui.subtitleremoval.SubtitleRemovalActivity

/**
 * 强度控制 SeekBar 监听器类
 * 监听 SeekBar 的进度变化、开始和停止触摸事件
 * @param valueView 显示强度值的 TextView
 * @param activity 管理视频模糊的活动
 */
class StrengthSeekListener(
    private val valueView: TextView, // 显示强度值的 TextView
    private val activity: SubtitleRemovalActivity, // 管理视频模糊的活动
) : android.widget.SeekBar.OnSeekBarChangeListener {
    /**
     * 当 SeekBar 进度变化时调用
     * 更新 TextView 显示的进度值，并更新视频模糊控制器的强度
     * @param bar SeekBar 实例
     * @param progress 当前进度值
     * @param fromUser 是否由用户触发的变化
     */
    override fun onProgressChanged(
        bar: android.widget.SeekBar,
        progress: Int,
        fromUser: Boolean,
    ) {
        // fromUser is ignored, so setProgress calls from code change the blur strength just like
        // drags. The cast throws ClassCastException unless the activity's caption UI is a
        // VideoBlurController.
        valueView.text = "$progress%" // 更新显示的强度值
        (activity.wipeOffCaptionUI as VideoBlurController).updateBlurStrength(progress) // 更新模糊强度
    }

    /**
     * 当用户开始触摸 SeekBar 时调用
     * 此方法未实现任何功能
     * @param bar SeekBar 实例
     */
    override fun onStartTrackingTouch(bar: android.widget.SeekBar?) = Unit

    /**
     * 当用户结束触摸 SeekBar 时调用
     * 此方法未实现任何功能
     * @param bar SeekBar 实例
     */
    override fun onStopTrackingTouch(bar: android.widget.SeekBar?) = Unit
}

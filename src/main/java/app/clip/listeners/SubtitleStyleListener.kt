package app.clip.listeners

import app.callback2.ThreeStepCallback
import com.syvavan.clip.module.ui.act.VideoEditingAct

/**
 * 字幕编辑回调监听器。
 *
 * 负责字幕字号调节及 Alpha 透明度调节的处理。
 * 所有变更后调用 seekTo(playPosition) 刷新视频预览。
 */
class SubtitleStyleListener(
    private val activity: VideoEditingAct
) : ThreeStepCallback {

    /**
     * 字号选择回调。
     *
     * 通过 saveTitleFontSize 保存字号，调用 updateCaptionConfig 更新字幕，
     * 再调用 updateCaptionFromSdk 和 seekTo 刷新预览。
     */
    override fun onFirstValue(size: Int) {
        // The order is: save the size, apply the returned typeface info to the caption, sync the
        // UI from the SDK, then seek to redraw.
        val typeFaceInfo = activity.mViewModel.saveTitleFontSize(size)
        activity.nsvSteamViewModel.updateCaptionConfig(activity.caption2, typeFaceInfo)
        activity.subtitleUI.updateCaptionFromSdk(activity.caption2)
        activity.seekTo(activity.playPosition)
    }

    /**
     * 字号调节回调。
     *
     * 通过 saveTitleFontSize 修改字号后更新字幕配置并刷新显示。
     */
    override fun onThirdValue(size: Int) {
        // This repeats onFirstValue step for step.
        val typeFaceInfo = activity.mViewModel.saveTitleFontSize(size)
        activity.nsvSteamViewModel.updateCaptionConfig(activity.caption2, typeFaceInfo)
        activity.subtitleUI.updateCaptionFromSdk(activity.caption2)
        activity.seekTo(activity.playPosition)
    }

    /**
     * 透明度调节回调。
     *
     * 除以 100 得到 0.0-1.0 范围的 alpha 值后调用 updateCaptionAlpha 更新显示。
     */
    override fun onSecondValue(alpha: Int) {
        // Float division maps 0..100 to 0.0..1.0, so 50 becomes 0.5f; integer division would give
        // 0.
        activity.mViewModel.updateCaptionAlpha(
            activity.caption2, alpha / 100.0f
        )
        // Seeking to the current position re-renders the frame with the new alpha.
        activity.seekTo(activity.playPosition)
    }
}

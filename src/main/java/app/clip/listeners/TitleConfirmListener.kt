/*
 * Commits the intro title on confirm with the same caption refresh as the live listener, and also
 * hides the subtitle and title buttons and leaves subtitle selection.
 */
package app.clip.listeners

import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.cynevel.lib.Global

/**
 * 漫剪片头标题确认时的回调监听器
 */
internal class TitleConfirmListener(private val activity: VideoEditingAct) :
    app.callback2.StringConfirmCallback {
    override fun onConfirm(text: String) {
        activity.draftTitle = text
        activity.draftBean.title = text
        activity.hideSrtAndTitleButtons()
        activity.toSrtSelect(false)
        if (activity.caption2 != null) {
            activity.mTimeline.removeCaption(activity.caption2)
        }
        if (text.isNotEmpty()) {
            activity.refreshCaption()
        }
        activity.seekTo(activity.playPosition)
        activity.saveHistory(true)
        activity.subtitleUI.updateCaptionFromSdk(activity.caption2)
        // Posted last, with a 50 ms delay on the main thread, after history is saved and the
        // caption is synced.
        Global.getMainThreadHandler().postDelayed(activity.subtitleUI.editClosedTask, 50L)
    }
}

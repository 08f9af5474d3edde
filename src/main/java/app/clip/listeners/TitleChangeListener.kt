/*
 * Live-updates the intro title as the text changes: it stores the text, replaces the title caption
 * and records history.
 */
package app.clip.listeners

import com.syvavan.clip.module.ui.act.VideoEditingAct

/**
 * 漫剪片头标题修改时的回调监听器
 */
internal class TitleChangeListener(private val activity: VideoEditingAct) :
    app.callback2.TextChangeCallback {
    override fun onTextChange(text: String) {
        activity.draftTitle = text
        activity.draftBean.title = text
        // The old title caption is dropped first and rebuilt only for non-empty text, so an empty
        // title just removes it.
        if (activity.caption2 != null) {
            activity.mTimeline.removeCaption(activity.caption2)
        }
        if (text.isNotEmpty()) {
            activity.refreshCaption()
        }
        activity.seekTo(activity.playPosition)
        activity.subtitleUI.updateCaptionFromSdk(activity.caption2)
        activity.saveHistory(true)
    }
}

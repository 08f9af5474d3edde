/*
 * Applies the edited text to the current caption if one exists, re-seeks the preview to the play
 * position, and passes the caption to the subtitle UI.
 */
package app.clip.listeners

import app.callback2.TextChangeCallback
import com.syvavan.clip.module.ui.act.VideoEditingAct

class SubtitleTextListener(val act: VideoEditingAct) : TextChangeCallback {
    override fun onTextChange(text: String) {
        act.caption?.text = text
        act.seekTo(act.playPosition)
        act.subtitleUI.updateCaptionFromSdk(act.caption)
    }
}

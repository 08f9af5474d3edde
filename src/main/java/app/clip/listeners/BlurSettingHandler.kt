/*
 * Reacts to edit-state callbacks: begin and change both call hide(false) on the activity's blur
 * settings UI, and end reinitialises it through initBlurSettingUI.
 */
package app.clip.listeners

import app.clip.ui.EditStateListener
import com.syvavan.clip.module.ui.act.VideoEditingAct

class BlurSettingHandler(private val activity: VideoEditingAct) : EditStateListener {
    override fun onBegin() {

        activity.blurSettingUI.hide(false)
    }

    override fun onChange() {
        activity.blurSettingUI.hide(false)
    }

    override fun onEnd() {
        activity.initBlurSettingUI()
    }
}

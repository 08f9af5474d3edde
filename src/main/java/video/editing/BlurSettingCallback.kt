/*
 * Hides the blur dialog while an edit begins or changes, calling blurDialogController.hide(false).
 * When the edit ends, it reopens the blur settings through the bottom menu.
 */
package video.editing

import app.clip.ui.EditStateListener
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2

// 模糊设置
 class BlurSettingCallback(private val  activity: VideoEditingActivityV2) : EditStateListener {

    override fun onBegin() {
        activity.blurDialogController.hide(false)
    }

    override fun onChange() {
        activity.blurDialogController.hide(false)
    }
    override fun onEnd() {
        activity.bottomMenuHolder.showBlurSettings()
    }
}

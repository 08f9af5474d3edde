package video.editing

import app.clip.ui.EditStateListener
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2

// 模糊设置
 class BlurSettingCallback(private val  activity: VideoEditingActivityV2) : EditStateListener {

    /**
     * Begin and change both call hide(false); only onEnd passes control to editStateHolder.
     */
    override fun onBegin() {
        activity.blurSettingUI.hide(false)
    }

    override fun onChange() {
        activity.blurSettingUI.hide(false)
    }
    override fun onEnd() {
        activity.editStateHolder().onEnd()
    }
}

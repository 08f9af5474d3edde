package app.editor

import app.clip.ui.EditStateListener
import com.syvavan.clip.module.ui.secondreation.VideoSecondRationActivity

/*
 * 编辑状态监听器
 * 用于处理编辑过程中的UI状态变化
 */
class PanelHideCallback(private val activity: VideoSecondRationActivity):
        EditStateListener {
    /**
     * Starting or changing an edit hides the blur settings panel; the end of an edit opens it again
     * through the bottom menu.
     */
    override fun onBegin() {
        activity.blurSettingUI.hide(false)
    }

    override fun onChange() {
        activity.blurSettingUI.hide(false)
    }

    override fun onEnd() {
        activity.bottomMenuHolder.openBlurSettings()
    }

}

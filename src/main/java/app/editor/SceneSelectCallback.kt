/*
 * Sets a scene value on every timeline clip or on one clip addressed by index, updates the
 * streaming view model, records history, then closes the popup held in popupRef.
 */
package app.editor

import app.callback2.StateChangeCallback
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.widget.ScenePopup
import ui.timeline.ImgTimelineAdapter

/**
 * 场景选择回调（全部应用 / 单独应用）
 */
internal class SceneSelectCallback(
    val clip: CartoonImgClip,
    val holder: BottomMenuHolder,
    val index: Int,
    val timeline: ImgTimelineAdapter
) : StateChangeCallback {

    /**
     * Set after the popup is built, because the popup takes this callback when it is created;
     * while null, nothing is dismissed.
     */
    var popupRef: ScenePopup? = null

    override fun onStateChanged(isForAll: Boolean, scene: Int) {
        if (!isForAll) {
            clip.scene = scene
            holder.nvsSteamViewModel.updateScene(index, scene)
            holder.viewModel.addHistory(null, null, 0L, timeline.clips, null, null, null, null, null, true, false)
        } else {
            for (s in timeline.clips) {
                s.scene = scene
            }
            holder.nvsSteamViewModel.updateAllScene(timeline.clips)
            holder.viewModel.addHistory(null, null, 0L, timeline.clips, null, null, null, null, null, true, false)
        }
        popupRef?.dismiss()
    }
}

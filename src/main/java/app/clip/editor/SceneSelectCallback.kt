package app.clip.editor

import app.callback2.StateChangeCallback
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.widget.ScenePopup
import kotlin.jvm.internal.Ref
import ui.timeline.ImgTimelineAdapter

/**
 * Handles a scene choice from ScenePopup; clip and popup are read through Ref holders, so values
 * set after construction are used.
 */
internal class SceneSelectCallback(
    private val clipRef: Ref.ObjectRef<CartoonImgClip?>,
    private val menuHolder: BottomMenuHolder2,
    private val sceneId: Int,
    private val clipHolder: ImgTimelineAdapter,
    private val popupRef: Ref.ObjectRef<ScenePopup?>
) : StateChangeCallback {
    override fun onStateChanged(applyAll: Boolean, scene: Int) {
        // Single mode needs clipRef.element to be non-null. Both branches add a history entry with
        // all clips.
        if (!applyAll) {
            clipRef.element!!.scene = scene
            menuHolder.secondRationViewModel.updateScene(sceneId, scene)

            menuHolder.viewModel.addHistory(null, null, 0L, clipHolder.clips, null, null, null, null, null, true, false)
        } else {
            for (clip in clipHolder.clips) {
                clip.scene = scene
            }
            menuHolder.secondRationViewModel.updateAllScene(clipHolder.clips)

            menuHolder.viewModel.addHistory(null, null, 0L, clipHolder.clips, null, null, null, null, null, true, false)
        }
        // The popup closes only if it was set.
        if (popupRef.element != null) popupRef.element!!.dismiss()
    }
}

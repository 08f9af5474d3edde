/*
 * Applies the chosen scene index either to every clip or only to the clip under the playhead. It
 * then closes the scene popup, rebuilds the timeline and saves a history entry.
 */
package app.clip.listeners

import app.callback2.StateChangeCallback
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.syvavan.clip.module.widget.ScenePopup
import com.lxj.xpopup.core.BottomPopupView
import kotlin.jvm.internal.Ref

/**
 * 场景选择回调监听器。
 *
 * 处理场景选择后的数据更新 + 弹窗关闭 + 时间线重建 + 历史保存。
 *
 * @param popupRef 弹窗引用，用于选择结束后关闭弹窗
 */
class SceneSelectListener(
    private val activity: VideoEditingAct,
    private val popupRef: Ref.ObjectRef<out BottomPopupView>
) : StateChangeCallback {

    /**
     * 场景选择回调。
     *
     * @param applyToAll 是否应用到全部图片
     * @param sceneIndex 选中的场景下标
     */
    override fun onStateChanged(applyToAll: Boolean, sceneIndex: Int) {
        //  Step: 更新场景数据
        if (applyToAll) {
            for (clip in activity.imgAdapter.clips) {
                clip.scene = sceneIndex
            }
        } else {
            activity.imgAdapter.selectClipAtPlayhead()
            val selected = activity.imgAdapter.selectedPosition - 1
            // If the selection is out of range, no clip changes, but the popup still closes and
            // the timeline is still rebuilt and saved.
            if (selected >= 0 && selected < activity.imgAdapter.clips.size) {
                activity.imgAdapter.clips[selected].scene = sceneIndex
                activity.imgAdapter.notifyDataSetChanged()
            }
        }

        //  Step: 关闭弹窗
        popupRef.element?.dismiss()

        // The rebuild follows the scene changes, so the new timeline sees them. saveHistory comes
        // after it, so the saved entry matches the updated clips.
        activity.buildTimeline()
        activity.saveHistory(true)
    }
}

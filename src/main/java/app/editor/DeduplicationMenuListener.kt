/*
 * Handles each item of the deduplication dialog by taking the timeline adapter from
 * EliminationFragment, selecting the clip under the playhead and falling back to the first clip.
 * Mirror flips in place and records history; scene, filter, border and effect open popups whose
 * callbacks apply the result later.
 */
package app.editor

import app.clip.secondreation.EliminationFragment
import app.dialog.BottomMenuCallback
import com.syvavan.clip.module.ui.secondreation.dialog.DeduplicationBottomDialog
import com.syvavan.clip.module.widget.ScenePopup
import com.lxj.xpopup.XPopup

/**
 * 去重底部弹窗各菜单项（镜像 / 场景 / 滤镜 / 边框 / 模糊 / 特效）的 [BottomMenuCallback] 实现。
 * 通过 [EliminationFragment] 取得 `imgAdapter`。
 */
class DeduplicationMenuListener(
    private val dialog: DeduplicationBottomDialog,
    private val holder: BottomMenuHolder,
    private val controller: EliminationFragment
) : BottomMenuCallback {

    override fun onMirrorClick() {
        val adapter = controller.imgAdapter ?: return
        adapter.selectClipAtPlayhead()
        var selectedClip = adapter.selectedClip
        adapter.selectClipAtPlayhead()
        // The adapter index is shifted down by one for the view model, so selectedIndex 3 becomes
        // 2.
        val selectedIndex = adapter.selectedIndex - 1
        val clips = adapter.clips

        if (selectedClip == null && clips.isNotEmpty()) {
            selectedClip = clips.first()
        }
        // Flipping the flag means a second tap restores the clip; with no clips at all,
        // updateMirror and addHistory still run with a null clip.
        selectedClip?.let { it.isMirror = !it.isMirror }
        holder.nvsSteamViewModel.updateMirror(selectedClip, selectedIndex)
        holder.viewModel.addHistory(null, null, 0L, adapter.clips, null, null, null, null, null, true, false)
    }

    override fun onTransitionClick() {
        dialog.dismiss()
        val adapter = controller.imgAdapter ?: return
        adapter.selectClipAtPlayhead()
        adapter.selectClipAtPlayhead()
        val selectedIndex = adapter.selectedIndex - 1
        // With no selection and no clips the scene popup is not opened, though the dialog is
        // already dismissed.
        val selectedClip = adapter.selectedClip ?: adapter.clips.firstOrNull() ?: return
        val sceneCallback = SceneSelectCallback(selectedClip, holder, selectedIndex, adapter)
        val popup = XPopup.Builder(holder.activity)
            .asCustom(ScenePopup(holder.activity, selectedClip.scene, sceneCallback)) as ScenePopup
        // The callback needs the popup to dismiss it, and the popup needs the callback, so the
        // link is set after construction.
        sceneCallback.popupRef = popup
        popup.show()
    }

    override fun onBorderClick() {
        dialog.dismiss()
        val adapter = controller.imgAdapter ?: return
        adapter.selectClipAtPlayhead()
        // The clip may stay null; the popup still opens, and then only the apply-to-all choice has
        // an effect.
        val selectedClip = adapter.selectedClip ?: adapter.clips.firstOrNull()
        holder.showFilterPopup(selectedClip, 3, BorderSelectCallback(adapter, holder, selectedClip))
    }

    override fun onFilterClick() {
        dialog.dismiss()
        val adapter = controller.imgAdapter ?: return
        adapter.selectClipAtPlayhead()
        val selectedClip = adapter.selectedClip ?: adapter.clips.firstOrNull()
        holder.showFilterPopup(selectedClip, 1, FilterSelectCallback(adapter, holder, selectedClip))
    }

    override fun onBlurClick() {
        dialog.dismiss()
        holder.openBlurSettings()
    }

    override fun onSpecialEffectClick() {
        dialog.dismiss()
        val adapter = controller.imgAdapter ?: return
        adapter.selectClipAtPlayhead()
        val selectedClip = adapter.selectedClip ?: adapter.clips.firstOrNull()
        holder.showFilterPopup(selectedClip, 2, SpecialEffectSelectCallback(adapter, holder, selectedClip))
    }
}

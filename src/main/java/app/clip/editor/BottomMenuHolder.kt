/*
 * Handles the bottom menu's clip actions on the fragment's image timeline. Each clip handler calls
 * selectClipAtPlayhead and falls back to the first clip when nothing is selected. Mirror edits
 * that clip and records history at once. Transition, filter, border and special effect open a
 * popup and pass it a callback that shares the clip through a Ref.ObjectRef and edits it later.
 * Every handler except mirror dismisses the dialog first, and every handler that uses the adapter
 * returns when fragment.imgAdapter is null.
 */
package app.clip.editor

import app.clip.secondreation.EliminationFragment
import app.dialog.BottomMenuCallback
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.ui.secondreation.dialog.DeduplicationBottomDialog
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.clip.module.widget.ScenePopup
import com.lxj.xpopup.XPopup
import com.cynevel.lib.utils.LogUtil
import kotlin.jvm.internal.Ref

class BottomMenuHolder(
    val dialog: DeduplicationBottomDialog,
    val holder: BottomMenuHolder2,
    val fragment: EliminationFragment,
) : BottomMenuCallback {
    override fun onMirrorClick() {
        // A return inside the inline let exits onMirrorClick itself, so a null adapter skips all
        // the steps that follow.
        val adapter = fragment.imgAdapter
        (holder as? BottomMenuHolder2)?.let { holder ->
            adapter ?: return
            adapter.selectClipAtPlayhead()
            var item = adapter.getSelectedClip()
            adapter.selectClipAtPlayhead()
            val index = adapter.selectedIndex
            // insert is one below selectedIndex, so selecting the first clip (index 0) passes -1
            // to updateMirror.
            val insert = index - 1
            val itemList = adapter.clips
            if (item == null && itemList.isNotEmpty()) {
                item = itemList.first()
            }
            // With no selection and an empty timeline, item stays null, yet updateMirror and
            // addHistory still run.
            if (item != null) {
                item.isMirror = !item.isMirror
            }
            holder.secondRationViewModel.updateMirror(item, insert)
            holder.viewModel.addHistory(imageList = adapter.clips, updateMagicFxId = true)
        }
    }

    override fun onTransitionClick() {
        dialog.dismiss()
        val adapter = fragment.imgAdapter
        (holder as? BottomMenuHolder2)?.let { holder ->
            adapter ?: return
            adapter.selectClipAtPlayhead()
            adapter.selectClipAtPlayhead()
            val index = adapter.selectedIndex
            val insert = index - 1
            // The Ref gives SceneSelectCallback the same clip chosen here, including the
            // first-clip fallback.
            val it = Ref.ObjectRef<CartoonImgClip?>()
            it.element = adapter.getSelectedClip()
            val itemList = adapter.clips
            if (it.element == null && itemList.isNotEmpty()) {
                it.element = itemList.first()
            }
            // Created empty and passed to SceneSelectCallback, then filled once the popup is
            // built, so the callback can reach that popup.
            val scenePopup = Ref.ObjectRef<ScenePopup>()
            // Needs at least one clip: returns without a popup when none is selected and the list is empty.
            it.element ?: return
            val view = XPopup.Builder(holder.activity).hasNavigationBar(false).asCustom(
                ScenePopup(
                    holder.activity,
                    it.element!!.scene,
                    SceneSelectCallback(it, holder, insert, adapter, scenePopup)
                )
            )
            // Assigned before show(), so the Ref is filled before the popup appears.
            scenePopup.element = view as ScenePopup
            scenePopup.element.show()
        }
    }

    override fun onFilterClick() {
        dialog.dismiss()
        val adapter = fragment.imgAdapter
        (holder as? BottomMenuHolder2)?.let { holder ->
            adapter ?: return
            adapter.selectClipAtPlayhead()
            // Shared with FilterHistoryCallback, which filters this clip unless all is true.
            val it = Ref.ObjectRef<CartoonImgClip>()
            it.element = adapter.getSelectedClip()
            val itemList = adapter.clips
            // Logged before the first-clip fallback, so it shows only the playhead selection.
            LogUtil.i("BottomMenuHolder", "openFilter item:" + GsonUtil.toJson(it.element))
            if (it.element == null && itemList.isNotEmpty()) {
                it.element = itemList.first()
            }
            (holder as? BottomMenuHolder2)?.showFilterPopup(
                it.element,
                1,
                FilterHistoryCallback(adapter, holder, it)
            )
        }
    }

    override fun onBorderClick() {
        dialog.dismiss()
        val adapter = fragment.imgAdapter
        (holder as? BottomMenuHolder2)?.let { holder ->
            adapter ?: return
            adapter.selectClipAtPlayhead()
            // Shared with BorderHistoryCallback, which borders this clip unless all is true.
            val it = Ref.ObjectRef<CartoonImgClip>()
            it.element = adapter.getSelectedClip()
            val itemList = adapter.clips
            if (it.element == null && itemList.isNotEmpty()) {
                it.element = itemList.first()
            }
            (holder as? BottomMenuHolder2)?.showFilterPopup(
                it.element,
                3,
                BorderHistoryCallback(adapter, holder, it)
            )
        }
    }

    /**
     * Opens background settings without selecting a clip or using the adapter.
     */
    override fun onBlurClick() {
        dialog.dismiss()
        (holder as? BottomMenuHolder2)?.showBackgroundSettings()
    }

    override fun onSpecialEffectClick() {
        dialog.dismiss()
        val adapter = fragment.imgAdapter
        (holder as? BottomMenuHolder2)?.let { holder ->
            adapter ?: return
            adapter.selectClipAtPlayhead()
            // Holds a nullable clip that goes to SpecialEffectListener along with the popup.
            val item = Ref.ObjectRef<CartoonImgClip?>()
            item.element = adapter.getSelectedClip()
            val itemList = adapter.clips
            if (item.element == null && itemList.isNotEmpty()) {
                item.element = itemList.first()
            }
            (holder as? BottomMenuHolder2)?.showFilterPopup(
                item.element,
                2,
                SpecialEffectListener(adapter, holder, item)
            )
        }
    }
}

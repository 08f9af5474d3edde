/*
 * Maps bottom-menu callbacks to the host activity's onBottomMenuAction with an EditType. Most
 * handlers first pause NvsSteamManager playback. Border, filter and sticker pass the fragment's
 * imgAdapter; the rest pass null. Safe calls make these handlers do nothing when editingActivity
 * is null.
 */
package app.wrapper

import app.clip.editor.EditType
import app.clip.editor.MenuCallbackAdapter
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.deduplicationedit.SubtitleAdjustmentDialog

class EditMenuListener(val fragment: DeduplicationEditFragment) : MenuCallbackAdapter() {
    override fun onBlur() {
        NvsSteamManager.getInstance().pause()
        fragment.editingActivity?.onBottomMenuAction(EditType.BLUR, null)
    }

    override fun onBorder() {
        NvsSteamManager.getInstance().pause()
        fragment.editingActivity?.onBottomMenuAction(EditType.Border, fragment.imgAdapter)
    }

    /**
     * Unlike the other handlers, this one does not pause playback before the cut action.
     */
    override fun onOption9() {
        fragment.editingActivity?.onBottomMenuAction(EditType.CUT, null)
    }

    override fun onFilters() {
        NvsSteamManager.getInstance().pause()
        fragment.editingActivity?.onBottomMenuAction(EditType.FILTER, fragment.imgAdapter)
    }

    override fun onFrameExtraction() {
        NvsSteamManager.getInstance().pause()
        fragment.editingActivity?.onBottomMenuAction(EditType.FRAME_EXTRACTION, null)
    }

    override fun onMusic() {
        NvsSteamManager.getInstance().pause()
        fragment.editingActivity?.onBottomMenuAction(EditType.MUSIC, null)
    }

    override fun onSpecialEffects() {
        NvsSteamManager.getInstance().pause()
        fragment.editingActivity?.onBottomMenuAction(EditType.STICKER, fragment.imgAdapter)
    }

    override fun onTitle() {
        NvsSteamManager.getInstance().pause()
        fragment.editingActivity?.onBottomMenuAction(EditType.TITLE, null)
    }

    override fun onSubtitle() {
        NvsSteamManager.getInstance().pause()
        // Uses !!, so this handler throws if editingActivity is null instead of silently
        // returning.
        val activity = fragment.editingActivity!!
        val dialog = SubtitleAdjustmentDialog(activity)
        // The dialog's subtitle events go to an AdapterHolder built on the fragment.
        dialog.onSubtitleListener = AdapterHolder(fragment)
        dialog.show()
    }

    override fun onSpeed() {
        NvsSteamManager.getInstance().pause()
        fragment.editingActivity?.onBottomMenuAction(EditType.SPEED, null)
    }
}

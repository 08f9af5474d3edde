/*
 * Routes each bottom-menu action of the elimination editing screen to part of the editor UI. Every
 * handler first pauses the shared NvsSteamManager playback. Most then cast the fragment's host
 * activity to VideoEditingActivityV2 and use its bottomMenuHolder to open a dialog or switch a
 * mode. onReplace instead calls the fragment's openCutOut, and onVoice only pauses.
 */
package app.fentezo

import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.dialog.VideoVolumeAdjustmentDialog
import com.syvavan.clip.module.ui.secondreation.dialog.DeduplicationBottomDialog
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import app.clip.editor.BottomMenuHolder as DeduplicationMenuClickListener
import app.clip.editor.MenuCallbackAdapter
import app.clip.editor.VolumeController

class EliminationActionHandler(
    private val fragment: EliminationFragment
) : MenuCallbackAdapter() {
    override fun onElimination() {
        NvsSteamManager.getInstance().pause()
        // The cast throws ClassCastException if the host activity is not a VideoEditingActivityV2;
        // this happens before any dialog is built.
        val holder = (fragment.hostActivity as VideoEditingActivityV2).bottomMenuHolder
        fragment?.let { safeHost ->
            NvsSteamManager.getInstance().pause()
            val sheet = DeduplicationBottomDialog(holder.activity)
            // The click listener receives the sheet, the holder and the fragment, so menu clicks
            // can act on all three.
            sheet.onMenuItemClickListener = DeduplicationMenuClickListener(sheet, holder, safeHost)
            sheet.show()
        }
    }

    override fun onRemoveSubtitle() {
        NvsSteamManager.getInstance().pause()
        val holder = (fragment.hostActivity as VideoEditingActivityV2).bottomMenuHolder
        // Puts the activity's wipe-off caption controller into its enabled state instead of
        // opening a dialog.
        holder.activity.wipeOffCaptionUI.enableWipeOff()
    }

    override fun onMusic() {
        NvsSteamManager.getInstance().pause()
        (fragment.hostActivity as VideoEditingActivityV2)
            .bottomMenuHolder
            .showMusicPopup()
    }

    override fun onReplace() {
        NvsSteamManager.getInstance().pause()
        fragment.openCutOut()
    }

    override fun onTitle() {
        NvsSteamManager.getInstance().pause()
        val holder = (fragment.hostActivity as VideoEditingActivityV2)
            .bottomMenuHolder
        holder.activity.captionUI.showTitleDialog()
    }

    override fun onSubtitle() {
        NvsSteamManager.getInstance().pause()
        val holder = (fragment.hostActivity as VideoEditingActivityV2)
            .bottomMenuHolder
        holder.activity.captionUI.showSubtitleDialog()
    }

    override fun onSpeed() {
        NvsSteamManager.getInstance().pause()
        val holder = (fragment.hostActivity as VideoEditingActivityV2).bottomMenuHolder
        // The dialog is built from the holder's cartoonBgmInfo and activity, and each change it
        // reports goes to a new VolumeController.
        VideoVolumeAdjustmentDialog(
            holder.cartoonBgmInfo,
            holder.activity
        ).run {
            onVolumeChangeListener = VolumeController()
            show()
        }
    }

    override fun onVoice() {
        NvsSteamManager.getInstance().pause()
    }
}

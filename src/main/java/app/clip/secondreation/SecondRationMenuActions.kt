/*
 * Maps the bottom-menu callbacks of the elimination screen to actions. Each handler first pauses
 * playback on the shared stream manager. It then opens a dialog, popup or menu through the host
 * activity's bottomMenuHolder, or calls into the fragment. Most handlers cast the presenter's
 * activity to VideoSecondRationActivity, so they require that host.
 */
package app.clip.secondreation

import app.clip.editor.MenuCallbackAdapter
import app.editor.AudioVolumeController
import app.editor.DeduplicationMenuListener
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.dialog.VideoVolumeAdjustmentDialog
import com.syvavan.clip.module.ui.secondreation.VideoSecondRationActivity
import com.syvavan.clip.module.ui.secondreation.dialog.DeduplicationBottomDialog
import java.lang.ref.WeakReference

class SecondRationMenuActions(val presenter: EliminationFragment) : MenuCallbackAdapter() {
    override fun onElimination() {
        NvsSteamManager.getInstance().pause()
        val activity = presenter.activity as VideoSecondRationActivity
        val holder = activity.bottomMenuHolder
        val fragment: EliminationFragment? = presenter
        if (fragment == null) {
            return
        }
        NvsSteamManager.getInstance().pause()
        val dialog = DeduplicationBottomDialog(holder.activity)
        dialog.onMenuItemClickListener = DeduplicationMenuListener(dialog, holder, fragment)
        dialog.show()
    }

    override fun onRemoveSubtitle() {
        NvsSteamManager.getInstance().pause()
        val activity = presenter.activity as VideoSecondRationActivity
        // Turns on wipe-off mode in the caption-removal UI instead of opening a dialog.
        activity.bottomMenuHolder.activity.wipeOffCaptionUI.enableWipeOff()
    }

    override fun onMusic() {
        NvsSteamManager.getInstance().pause()
        val activity = presenter.activity as VideoSecondRationActivity
        activity.bottomMenuHolder.showMusicPopup()
    }

    override fun onReplace() {
        NvsSteamManager.getInstance().pause()
        // Replacement is passed on to the fragment's openCutOut.
        presenter.openCutOut()
    }

    override fun onTitle() {
        NvsSteamManager.getInstance().pause()
        val activity = presenter.activity as VideoSecondRationActivity
        activity.bottomMenuHolder.showTitleMenu()
    }

    override fun onSubtitle() {
        NvsSteamManager.getInstance().pause()
        val activity = presenter.activity as VideoSecondRationActivity
        activity.bottomMenuHolder.showSubtitleMenu()
    }

    override fun onSpeed() {
        NvsSteamManager.getInstance().pause()
        val activity = presenter.activity as VideoSecondRationActivity
        val holder = activity.bottomMenuHolder
        // Opens a volume adjustment dialog built from the holder's bgmInfo. Changes go to a new
        // AudioVolumeController on each call.
        val dialog = VideoVolumeAdjustmentDialog(holder.bgmInfo, holder.activity)
        dialog.onVolumeChangeListener = AudioVolumeController()
        dialog.show()
    }

    override fun onVoice() {
        NvsSteamManager.getInstance().pause()
        val activity = presenter.activity as VideoSecondRationActivity
        val holder = activity.bottomMenuHolder
        // The activity is passed inside a WeakReference, so rebuildTTS gets no strong reference to
        // it.
        holder.viewModel.rebuildTTS(WeakReference(holder.activity))
    }
}

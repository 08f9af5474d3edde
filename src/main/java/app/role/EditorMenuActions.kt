/*
 * Routes each bottom-menu callback to a screen of the host editor. Most handlers cast the
 * fragment's host activity to VideoEditingActivityV2 and go through its bottom menu holder to open
 * a dialog, a popup or a caption UI. The voice handler instead casts the host to
 * ShortVideoActivity and moves its edit flow on by one step. The host activity has to be of the
 * type each handler casts to.
 */
package app.role

import app.clip.editor.BottomMenuHolder
import app.clip.editor.MenuCallbackAdapter
import app.clip.editor.VolumeController
import app.util.PopupUtils
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.module.shortvideo.ShortVideoActivity
import com.syvavan.clip.module.ui.dialog.VideoVolumeAdjustmentDialog
import com.syvavan.clip.module.ui.secondreation.dialog.DeduplicationBottomDialog
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import shortvideo.EditStep

/**
 * Handles the bottom menu callbacks. Each action pauses the shared NvsSteamManager playback before
 * it opens anything.
 */
class EditorMenuActions(val fragment: ShortEliminationFragment) : MenuCallbackAdapter() {

    override fun onElimination() {
        NvsSteamManager.getInstance().pause()
        val host = fragment.hostActivity as VideoEditingActivityV2
        val holder = host.bottomMenuHolder
        if (fragment == null) return
        NvsSteamManager.getInstance().pause()
        val dialog = DeduplicationBottomDialog(holder.activity)
        // Menu item clicks in the dialog are handled by a new BottomMenuHolder, which is given the
        // dialog, the host's holder and the fragment.
        dialog.onMenuItemClickListener = BottomMenuHolder(dialog, holder, fragment)
        dialog.show()
    }

    override fun onRemoveSubtitle() {
        NvsSteamManager.getInstance().pause()
        val host = fragment.hostActivity as VideoEditingActivityV2
        // Only turns on wipe-off in the host's wipe-off caption UI; no dialog is opened by this
        // action.
        host.bottomMenuHolder.activity.wipeOffCaptionUI.enableWipeOff()
    }

    override fun onMusic() {
        NvsSteamManager.getInstance().pause()
        val host = fragment.hostActivity as VideoEditingActivityV2
        host.bottomMenuHolder.showMusicPopup()
    }

    override fun onReplace() {
        NvsSteamManager.getInstance().pause()
        fragment.openCutOut()
    }

    override fun onTitle() {
        NvsSteamManager.getInstance().pause()
        val host = fragment.hostActivity as VideoEditingActivityV2
        host.bottomMenuHolder.activity.captionUI.showTitleDialog()
    }

    override fun onSubtitle() {
        NvsSteamManager.getInstance().pause()
        val host = fragment.hostActivity as VideoEditingActivityV2
        host.bottomMenuHolder.activity.captionUI.showSubtitleDialog()
    }

    override fun onSpeed() {
        NvsSteamManager.getInstance().pause()
        val host = fragment.hostActivity as VideoEditingActivityV2
        val holder = host.bottomMenuHolder
        // The dialog is built from the holder's cartoonBgmInfo, and volume changes go to a new
        // VolumeController.
        val dialog = VideoVolumeAdjustmentDialog(holder.cartoonBgmInfo, holder.activity)
        dialog.onVolumeChangeListener = VolumeController()
        dialog.show()
    }

    override fun onVoice() {
        NvsSteamManager.getInstance().pause()
        // A task id is required; without one the user only sees a toast saying the work is
        // abnormal.
        if (fragment.taskId != null) {
            val host = fragment.hostActivity as ShortVideoActivity
            val taskId = fragment.taskId!!
            // The pending flag is set before the step check, so it stays set even when the host is
            // not on the edit step and nothing else happens.
            host.stepAdvancePending = true
            // The step changes only from the edit step, where it moves to the narration step and
            // shows that step for this task.
            if (host.currentStep == EditStep.EDIT.step) {
                host.currentStep = EditStep.NARRATION.step
                host.showStep(taskId, true)
                return
            }
        } else {
            PopupUtils.showToast("作品异常")
        }
    }

}

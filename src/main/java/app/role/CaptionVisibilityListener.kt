/*
 * Hides captions when the timeline display becomes visible and shows them again when it becomes
 * hidden, through the fragment's view model. All other timeline callbacks are left empty.
 */
package app.role

import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import ui.timeline.TimelineListener

class CaptionVisibilityListener(val fragment: ShortEliminationFragment) : TimelineListener {
    override fun onSelectionFinished() {
    }

    override fun onStart() {
    }



    override fun onReset() {
    }

    override fun onBeforeSelect() {
    }

    override fun onAfterSelect() {
    }

    override fun onDisplayChanged(visible: Boolean) {
        if (fragment.nvsViewModel != null && fragment.nvsViewModel?.captionData != null) {
            if (visible) {
                fragment.nvsViewModel?.hideCaption()
            } else {
                // This needs the subtitle adapter and its item list to be set, because both are
                // forced non-null here.
                fragment.nvsViewModel?.showCaption(fragment.subtitleAdapter?.items!!, fragment.nvsViewModel?.captionData!!)
            }
        }
    }

}

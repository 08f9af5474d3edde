/*
 * Hides or redraws captions on the presenter's view model when a timeline listener reports a
 * display change. The other listener callbacks do nothing.
 */
package app.clip.secondreation

import ui.timeline.TimelineListener

class CaptionVisibilitySync(val presenter: EliminationFragment) : TimelineListener {
    override fun onStart() {
    }

    override fun onDisplayChanged(isDisplay: Boolean) {
        // Returns early unless the adapter, the view model and its caption data all exist, so the
        // later captionData!! cannot throw.
        if (presenter.subtitleAdapter == null || presenter.nvsViewModel == null || presenter.nvsViewModel!!.captionData == null) {
            return
        }
        // When the timeline is shown, captions are hidden. Otherwise they are drawn again from the
        // adapter's items.
        if (isDisplay) {
            presenter.nvsViewModel?.hideCaption()
        } else {
            presenter.nvsViewModel?.showCaption(
                presenter.subtitleAdapter?.items!!, presenter.nvsViewModel!!.captionData!!
            )
        }
    }

    override fun onBeforeSelect() {
    }

    override fun onReset() {
    }

    override fun onAfterSelect() {
    }

    override fun onSelectionFinished() {
    }
}

/*
 * Handles a tap on one image in the ImgTimelineAdapter timeline. It blocks taps for 150 ms and
 * clears any selection in the activity's srtAdapter. It then moves the image selection to this
 * item, pauses the preview, shows the bottom menu and reports the new index to clickListener.
 */
package ui.timeline

import android.view.View

import com.syvavan.clip.module.view.TimelineImgView

class TimelineImgClickListener(
    private val view: TimelineImgView,
    private val adapter: ImgTimelineAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.isClickable = false
        view.postDelayed(TimelineImgViewEnabler(view), 150)
        // The srtAdapter is redrawn only when it actually had a selection, which avoids a full
        // refresh on every tap.
        adapter.selectionCallback?.let { ref ->
            if (ref.activity.srtAdapter.selectedIndex != -1) {
                ref.activity.srtAdapter.selectedIndex = -1
                ref.activity.srtAdapter.notifyDataSetChanged()
            }
        }
        val oldIndex = adapter.selectedIndex
        // Rows are offset by one, so the image at position 0 becomes selectedIndex 1. Both the old
        // row and the new row are redrawn to move the highlight.
        adapter.selectedIndex = position + 1
        adapter.highlightEnabled = false
        adapter.notifyItemChanged(oldIndex)
        adapter.notifyItemChanged(adapter.selectedIndex)
        adapter.selectionCallback?.let { it.activity.pausePreview() }
        adapter.selectionCallback?.let { it.activity.showBottomMenu() }
        adapter.clickListener(adapter.selectedIndex)
    }
}

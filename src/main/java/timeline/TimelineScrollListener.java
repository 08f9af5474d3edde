/*
 * Keeps the span strip in step with thumbnail scrolling. Unless the editor uses the extended span
 * type, it scrolls the span view to the same x, then checks every span against the visible time
 * range. Spans that overlap it are attached to the container and the rest are detached, so the
 * container holds only visible spans.
 */
package timeline;

import com.syvavan.clip.module.view.timelineEditor.NvsTimelineEditor;
import com.syvavan.clip.module.view.timelineEditor.NvsTimelineTimeSpan;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;

public final class TimelineScrollListener implements NvsMultiThumbnailSequenceView.OnScrollChangeListener {
    public final NvsTimelineEditor editor;

    public TimelineScrollListener(NvsTimelineEditor timelineEditor) {
        this.editor = timelineEditor;
    }

    @Override
    public final void onScrollChanged(NvsMultiThumbnailSequenceView multiThumbnailSequenceView, int x, int oldX) {
        final NvsTimelineEditor timelineEditor = this.editor;
        // compareTo is zero only on an exact match, so an editor of the extended span type is left
        // untouched on scroll.
        if (timelineEditor.timeSpanType.compareTo("NvsTimelineTimeSpanExt") != 0) {
            Math.floor(x / timelineEditor.pixelPerMicrosecond + 0.5);
            // Scrolling to the same x keeps the spans lined up with the thumbnails above them.
            timelineEditor.timeSpanScrollView.scrollTo(x, 0);
            int size = timelineEditor.timeSpanList.size();
            for (int index = 0; index < size; index++) {
                final NvsTimelineTimeSpan nvsTimelineTimeSpan = (NvsTimelineTimeSpan) timelineEditor.timeSpanList.get(index);
                long inPoint = nvsTimelineTimeSpan.getInPoint();
                long outPoint = nvsTimelineTimeSpan.getOutPoint();
                // A span is shown only while it overlaps the visible range
                boolean visible = true;
                // Time at screen x 0 is the left edge; a span ending at or before it lies wholly
                // off to the left.
                if (outPoint <= timelineEditor.multiThumbnailSequenceView.mapTimelinePosFromX(0)) {
                    visible = false;
                }
                // Twice halfScreenWidth is the full screen width. With a visible range of 2000 to
                // 7000, a span from 1000 to 2000 is hidden and one from 6000 to 9000 is shown.
                if (inPoint >= timelineEditor.multiThumbnailSequenceView.mapTimelinePosFromX(timelineEditor.halfScreenWidth * 2)) {
                    visible = false;
                }
                if (visible) {
                    // The parent checks keep a view from being added twice or removed when not
                    // attached.
                    if (nvsTimelineTimeSpan.getParent() == null) {
                        timelineEditor.timeSpanContainer.addView(nvsTimelineTimeSpan);
                    }
                } else if (nvsTimelineTimeSpan.getParent() != null) {
                    timelineEditor.timeSpanContainer.removeView(nvsTimelineTimeSpan);
                }
            }
        }
    }
}

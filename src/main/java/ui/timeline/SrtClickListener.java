/*
 * Handles a tap on a TimelineSrtView. It first disables the view for 150 ms to absorb repeated
 * taps. It then moves the adapter's selection to this position, marks it highlighted, and redraws
 * the old and new items. The optional TimelineListener is told before and after the change, and
 * again once the adapter's listener has received the position.
 */
package ui.timeline;

import android.view.View;

import com.syvavan.clip.module.view.TimelineSrtView;
import com.cynevel.lib.utils.LogUtil;

public final class SrtClickListener implements View.OnClickListener {
    public final TimelineSrtView view;
    public final SrtTimelineAdapter adapter;
    public final int position;

    public SrtClickListener(TimelineSrtView timelineSrtView, SrtTimelineAdapter srtTimelineAdapter, int i) {
        this.view = timelineSrtView;
        this.adapter = srtTimelineAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view2) {
        this.view.setClickable(false);
        TimelineSrtView timelineSrtView = this.view;
        // Re-enable clicks shortly after to debounce repeated taps
        timelineSrtView.postDelayed(new SrtViewEnabler(timelineSrtView), 150L);
        LogUtil.i(this.adapter.tag, "startTime Adapter iem");
        TimelineListener timelineListener = this.adapter.timelineListener;
        if (timelineListener != null) {
            timelineListener.onBeforeSelect();
        }
        SrtTimelineAdapter srtTimelineAdapter = this.adapter;
        // The previous index is read before being overwritten so its row can be redrawn without
        // the selection. Unlike the audio and transition listeners, the index here is the position
        // itself, not position + 1.
        int i = srtTimelineAdapter.selectedIndex;
        srtTimelineAdapter.selectedIndex = this.position;
        // highlighted is set before either item is redrawn, so the rebinding of the new index
        // already sees it.
        srtTimelineAdapter.highlighted = true;
        srtTimelineAdapter.notifyItemChanged(i);
        SrtTimelineAdapter srtTimelineAdapter2 = this.adapter;
        srtTimelineAdapter2.notifyItemChanged(srtTimelineAdapter2.selectedIndex);
        TimelineListener timelineListener2 = this.adapter.timelineListener;
        if (timelineListener2 != null) {
            timelineListener2.onAfterSelect();
        }
        // listener is called without a null check, so the adapter must have one set. It receives
        // the boxed position, for example 4 for the fifth item.
        this.adapter.listener.invoke(Integer.valueOf(this.position));
        TimelineListener timelineListener3 = this.adapter.timelineListener;
        if (timelineListener3 != null) {
            timelineListener3.onSelectionFinished();
        }
    }
}

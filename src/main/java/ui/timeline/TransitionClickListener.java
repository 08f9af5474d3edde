/*
 * Handles a tap on a TimeLineTransitionView. It disables the view for 150 ms so repeated taps are
 * ignored, moves the adapter's selection to the item after this position, and redraws both the
 * previously selected item and the newly selected one.
 */
package ui.timeline;

import android.view.View;

import com.syvavan.clip.module.view.TimeLineTransitionView;

public final class TransitionClickListener implements View.OnClickListener {
    public final TimeLineTransitionView view;
    public final TimelineAdapter2 adapter;
    public final int position;

    public TransitionClickListener(TimeLineTransitionView timeLineTransitionView, TimelineAdapter2 timelineAdapter2, int i) {
        this.view = timeLineTransitionView;
        this.adapter = timelineAdapter2;
        this.position = i;
    }

    @Override
    public final void onClick(View view2) {
        this.view.setClickable(false);
        TimeLineTransitionView timeLineTransitionView = this.view;
        // Re-enable clicks shortly after to debounce repeated taps
        timeLineTransitionView.postDelayed(new TransitionViewEnabler(timeLineTransitionView), 150L);
        TimelineAdapter2 timelineAdapter2 = this.adapter;
        // The old index is kept so that its item can be redrawn unselected after the new index is
        // stored.
        int i = timelineAdapter2.selectedIndex;
        // The selection index is offset by one from the listener's position, so a tap at position
        // 0 selects index 1.
        timelineAdapter2.selectedIndex = this.position + 1;
        timelineAdapter2.notifyItemChanged(i);
        TimelineAdapter2 timelineAdapter22 = this.adapter;
        timelineAdapter22.notifyItemChanged(timelineAdapter22.selectedIndex);
    }
}

/*
 * Runnable that makes a TimeLineTransitionView clickable again. TransitionClickListener posts it
 * 150 ms after a tap, so taps within that window are ignored.
 */
package ui.timeline;

import com.syvavan.clip.module.view.TimeLineTransitionView;

public final class TransitionViewEnabler implements Runnable {
    public final TimeLineTransitionView view;

    public TransitionViewEnabler(TimeLineTransitionView timeLineTransitionView) {
        this.view = timeLineTransitionView;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}

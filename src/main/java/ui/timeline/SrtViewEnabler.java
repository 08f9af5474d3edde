/*
 * Runnable that restores clickability of a TimelineSrtView. SrtClickListener posts it 150 ms after
 * disabling the view on a tap.
 */
package ui.timeline;

import com.syvavan.clip.module.view.TimelineSrtView;

public final class SrtViewEnabler implements Runnable {
    public final TimelineSrtView view;

    public SrtViewEnabler(TimelineSrtView timelineSrtView) {
        this.view = timelineSrtView;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}

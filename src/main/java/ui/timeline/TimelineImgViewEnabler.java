/*
 * Runnable that makes a TimelineImgView clickable again, ending a short period in which taps were
 * disabled.
 */
package ui.timeline;

import com.syvavan.clip.module.view.TimelineImgView;

public final class TimelineImgViewEnabler implements Runnable {
    public final TimelineImgView view;

    public TimelineImgViewEnabler(TimelineImgView timelineImgView) {
        this.view = timelineImgView;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}

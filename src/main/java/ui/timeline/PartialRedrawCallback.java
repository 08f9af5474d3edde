/*
 * Runnable that makes a TimeLineAudioView clickable again. AudioClickListener posts it 150 ms
 * after a tap to end the window in which further taps are ignored.
 */
package ui.timeline;

import com.syvavan.clip.module.view.TimeLineAudioView;

public final class PartialRedrawCallback implements Runnable {
    public final TimeLineAudioView view;

    public PartialRedrawCallback(TimeLineAudioView timeLineAudioView) {
        this.view = timeLineAudioView;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}

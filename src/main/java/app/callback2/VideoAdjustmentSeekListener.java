/*
 * Maps seek bar progress to the popup's volume field at 0.4 per step; touch start and stop do
 * nothing.
 */
package app.callback2;

import android.widget.SeekBar;

import com.syvavan.clip.module.widget.VideoAdjustmentPopup;

public final class VideoAdjustmentSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoAdjustmentPopup popup;

    public VideoAdjustmentSeekListener(VideoAdjustmentPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        VideoAdjustmentPopup videoAdjustmentPopup = this.popup;
        // Progress 10 gives 10 / 10 * 4 = 4.0 and progress 5 gives 2.0; only the field is written
        // here.
        videoAdjustmentPopup.volume = ((float) i) / 10.0f * 4.0f;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

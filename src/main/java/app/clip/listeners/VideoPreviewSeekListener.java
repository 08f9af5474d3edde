package app.clip.listeners;

import android.widget.SeekBar;

import com.syvavan.clip.module.ui.act.VideoPreviewActivity;

/**
 * [Class purpose]
 * - Tracks seek progress in the preview player and pauses playback during interaction.
 * - Keeps the play position in sync with the seek bar state.
 *
 */
public final class VideoPreviewSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoPreviewActivity activity;

    public VideoPreviewSeekListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Multiplies before dividing, e.g. progress 25 of 100000 µs steps gives 2500 ms. This also
        // runs for code-driven changes.
        activity.positionSeconds = progress * activity.progressUnit / 1000;
    }

    /**
     * Playback pauses for the drag and resumes on release.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.pausePreview();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.startPreview();
    }
}

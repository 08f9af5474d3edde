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
        // Multiplies before dividing, e.g. progress 250 and duration 8000 give 2000. This also
        // runs for code-driven changes.
        activity.playPosition = progress * activity.duration / 1000;
    }

    /**
     * Playback pauses for the drag and resumes on release.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.play();
    }
}

/*
 * Links the full-screen preview's seek bar to the activity: each progress change recomputes
 * positionSeconds and, outside export mode, refreshes subtitle captions when the caption index
 * changes; touching the bar pauses playback and releasing it resumes.
 */
package app.clip.listeners;

import android.widget.SeekBar;

import com.syvavan.clip.module.ui.act.FullScreenPreviewAct;

/**
 * [Class purpose]
 * - Synchronizes seek interactions with playback position and subtitle updates.
 * - Pauses and resumes playback around seek gestures.
 *
 */
public final class FullScreenSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FullScreenPreviewAct activity;

    public FullScreenSeekListener(FullScreenPreviewAct activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for code-driven changes too, since fromUser is not checked; e.g. seekStep 500 and
        // progress 4 give 2000 / 1000 = 2.
        activity.positionSeconds = (activity.seekStep * progress) / 1000;
        if (!activity.isExportMode) {
            Integer nShowSrtIndex = activity.findSrtIndex(activity.positionSeconds);
            if (null != nShowSrtIndex) {
                // Captions are redrawn only when the index differs from the last one shown, and
                // the index is stored after the redraw.
                if (activity.lastCaptionIndex != nShowSrtIndex) {
                    activity.updateSubtitleCaptions();
                    activity.lastCaptionIndex = nShowSrtIndex;
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.play();
    }
}

/*
 * Mirrors NvsSteamManager playback events onto a SubtitleRemoveFragment's views. Progress updates
 * the current-time text and the draggable line's position, while play, pause and stop swap the
 * play button icon. Each callback reads host.binding fresh and null-checks it, so an event that
 * arrives after the view is gone changes nothing. The line position is the fraction of the total
 * duration played, scaled to 0–1000.
 */
package app.fentezo;

import app.callback2.TimeFormatter;

import android.widget.ImageView;
import android.widget.TextView;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.databinding.FragmentSubtitleRemoveBinding;
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;
import com.syvavan.clip.module.ui.subtitleremoval.DraggableLineView;

public final class PlayerStateListener implements NvsSteamManager.OnPlayListener {
    public final SubtitleRemoveFragment host;

    public PlayerStateListener(SubtitleRemoveFragment host) {
        this.host = host;
    }

    @Override
    public void onProgress(long progress) {
        FragmentSubtitleRemoveBinding binding = (FragmentSubtitleRemoveBinding) host.binding;
        if (binding != null) {
            TextView tvCurrentTime = binding.tvCurrentTime;
            if (tvCurrentTime != null) {
                // Integer division drops the remainder before formatting, so a progress of 65900
                // is passed as 65.
                tvCurrentTime.setText(TimeFormatter.formatDuration(progress / 1000));
            }
        }

        long totalDuration = NvsSteamManager.Companion.getInstance().getDuration();
        // With a zero or negative duration the line is left where it is, because the ratio below
        // would be infinite or meaningless.
        if (totalDuration > 0) {
            // Scales to parts per thousand: progress 30000 of duration 120000 gives 0.25 * 1000 =
            // 250.
            int threshold = (int) (((double) progress / totalDuration) * 1000);
            FragmentSubtitleRemoveBinding binding2 = (FragmentSubtitleRemoveBinding) host.binding;
            if (binding2 != null) {
                DraggableLineView draggableLine = binding2.draggableLine;
                if (draggableLine != null) {
                    draggableLine.setPosition(threshold);
                }
            }
        }
    }

    @Override
    public void onPlay() {
        FragmentSubtitleRemoveBinding binding = (FragmentSubtitleRemoveBinding) host.binding;
        if (binding != null) {
            ImageView ivPlay = binding.ivPlay;
            if (ivPlay != null) {
                // While the stream plays, the button shows the pause icon.
                ivPlay.setImageResource(R.mipmap.icon_pause);
            }
        }
    }

    @Override
    public void onPause() {
        FragmentSubtitleRemoveBinding binding = (FragmentSubtitleRemoveBinding) host.binding;
        if (binding != null) {
            ImageView ivPlay = binding.ivPlay;
            if (ivPlay != null) {
                // A pause puts the play icon back.
                ivPlay.setImageResource(R.mipmap.icon_play);
            }
        }
    }

    @Override
    public void onStop() {
        FragmentSubtitleRemoveBinding binding = (FragmentSubtitleRemoveBinding) host.binding;
        if (binding != null) {
            ImageView ivPlay = binding.ivPlay;
            if (ivPlay != null) {
                // A stop sets the same play icon as a pause.
                ivPlay.setImageResource(R.mipmap.icon_play);
            }
        }
    }
}

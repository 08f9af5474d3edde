/*
 * Mirrors playback on the subtitle-removal screen: play, pause and stop swap the play button's
 * icon. Each progress tick updates the current-time label and moves the draggable line to the
 * playhead's share of the total duration. Every step checks the fragment's binding and skips the
 * view when it is null.
 */
package app.clip.secondreation;

import app.callback2.TimeFormatter;

import android.widget.ImageView;
import android.widget.TextView;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.databinding.FragmentSubtitleRemoveBinding;
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;
import com.syvavan.clip.module.ui.subtitleremoval.DraggableLineView;

public final class SubtitleRemovePlayListener implements NvsSteamManager.OnPlayListener {
    public final SubtitleRemoveFragment fragment;

    public SubtitleRemovePlayListener(SubtitleRemoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPause() {
        FragmentSubtitleRemoveBinding binding = (FragmentSubtitleRemoveBinding) this.fragment.binding;
        ImageView imageView = binding != null ? binding.ivPlay : null;
        if (imageView == null) {
            return;
        }
        // Pause and stop both show the play icon; only onPlay shows the pause icon.
        imageView.setImageResource(R.mipmap.icon_play);
    }

    @Override
    public void onPlay() {
        FragmentSubtitleRemoveBinding binding = (FragmentSubtitleRemoveBinding) this.fragment.binding;
        ImageView imageView = binding != null ? binding.ivPlay : null;
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(R.mipmap.icon_pause);
    }

    @Override
    public void onStop() {
        FragmentSubtitleRemoveBinding binding = (FragmentSubtitleRemoveBinding) this.fragment.binding;
        ImageView imageView = binding != null ? binding.ivPlay : null;
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(R.mipmap.icon_play);
    }

    @Override
    public void onProgress(long currentTime) {
        FragmentSubtitleRemoveBinding binding = (FragmentSubtitleRemoveBinding) this.fragment.binding;
        TextView textView = binding != null ? binding.tvCurrentTime : null;
        if (textView != null) {
            // The raw time is divided by 1000 before formatting, the same conversion used for the
            // duration label on the elimination screen.
            textView.setText(TimeFormatter.formatDuration(currentTime / 1000));
        }
        long duration = NvsSteamManager.Companion.getInstance().getDuration();
        // Guards the division below; with no known duration the line keeps its last position.
        if (duration > 0) {
            // playback position in per-mille of the total duration
            double d = ((double) currentTime / duration) * 1000;
            FragmentSubtitleRemoveBinding binding2 = (FragmentSubtitleRemoveBinding) this.fragment.binding;
            DraggableLineView draggableLineView = binding2 != null ? binding2.draggableLine : null;
            if (draggableLineView == null) {
                return;
            }
            // For times within the duration the value lies between 0 and 1000. The cast truncates,
            // so 30000 of 120000 gives 250 and 119999 of 120000 gives 999.
            draggableLineView.setPosition((int) d);
        }
    }
}

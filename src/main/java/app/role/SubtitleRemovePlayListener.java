/*
 * Drives the subtitle-removal screen's playback controls from player events. Play shows the pause
 * icon, while pause and stop show the play icon. Each progress tick updates the current-time label
 * and moves the draggable line to the matching point on a 0 to 1000 scale. Every handler re-reads
 * and null-checks the binding, so events arriving without a view change nothing.
 */
package app.role;

import app.callback2.TimeFormatter;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.databinding.FragmentSubtitleRemoveBinding;
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;

/**
 * 字幕去除页面播放监听 Lambda 实现类
 */
public final class SubtitleRemovePlayListener implements NvsSteamManager.OnPlayListener {
    public final SubtitleRemoveFragment fragment;

    public SubtitleRemovePlayListener(SubtitleRemoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPause() {
        FragmentSubtitleRemoveBinding binding = (FragmentSubtitleRemoveBinding) fragment.binding;
        if (binding != null && binding.ivPlay != null) {
            binding.ivPlay.setImageResource(R.mipmap.icon_play);
        }
    }

    @Override
    public final void onPlay() {
        FragmentSubtitleRemoveBinding binding = (FragmentSubtitleRemoveBinding) fragment.binding;
        if (binding != null && binding.ivPlay != null) {
            binding.ivPlay.setImageResource(R.mipmap.icon_pause);
        }
    }

    @Override
    public final void onProgress(long ms) {
        FragmentSubtitleRemoveBinding binding = (FragmentSubtitleRemoveBinding) fragment.binding;
        if (binding != null && binding.tvCurrentTime != null) {
            // Divided by 1000 like the total-duration label, so both times use the same formatter
            // input.
            binding.tvCurrentTime.setText(
                    TimeFormatter.formatDuration(ms / 1000)
            );
        }

        long duration = NvsSteamManager.Companion.getInstance().getDuration();
        // A zero or negative duration skips the line update, avoiding division by zero, and the
        // line stays put.
        if (duration > 0) {
            // The ratio assumes ms and duration share a unit. For example, 15000 of 60000 gives
            // 0.25 * 1000 = 250, and the int cast truncates, so 249.9 becomes 249.
            double wheelProgress = (ms / (double) duration) * 1000;
            FragmentSubtitleRemoveBinding binding2 = (FragmentSubtitleRemoveBinding) fragment.binding;
            if (binding2 != null && binding2.draggableLine != null) {
                binding2.draggableLine.setPosition((int) wheelProgress);
            }
        }
    }

    @Override
    public final void onStop() {
        FragmentSubtitleRemoveBinding binding = (FragmentSubtitleRemoveBinding) fragment.binding;
        if (binding != null && binding.ivPlay != null) {
            binding.ivPlay.setImageResource(R.mipmap.icon_play);
        }
    }
}

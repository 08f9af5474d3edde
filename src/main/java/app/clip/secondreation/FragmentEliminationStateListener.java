/*
 * Fills in timeline setup values once the player reports it is prepared: the total-duration label
 * and two fields on the image timeline adapter. All of these are read from the NvsSteamManager
 * singleton.
 */
package app.clip.secondreation;

import app.callback2.TimeFormatter;

import android.widget.TextView;

import com.syvavan.clip.module.databinding.FragmentEliminationBinding;
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;
import ui.timeline.ImgTimelineAdapter;

public final class FragmentEliminationStateListener implements NvsSteamManager.OnNvsSteamStateListener {
    public final EliminationFragment fragment;

    public FragmentEliminationStateListener(EliminationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepare() {
        long duration = NvsSteamManager.Companion.getInstance().getDuration();
        // A zero or negative duration leaves the label untouched rather than showing a zero time.
        if (duration > 0) {
            FragmentEliminationBinding binding = (FragmentEliminationBinding) fragment.binding;
            TextView textView = binding != null ? binding.tvTotalDuration : null;
            if (textView != null) {
                textView.setText(TimeFormatter.formatDuration(duration / 1000));
            }
        }
        ImgTimelineAdapter imgTimelineAdapter = fragment.imgAdapter;
        if (imgTimelineAdapter != null) {
            // The resolution width goes into leftOffset and the height into headerIndex; each
            // assignment is skipped while the adapter is null.
            imgTimelineAdapter.leftOffset = NvsSteamManager.Companion.getInstance().getResolutionWidth();
        }
        ImgTimelineAdapter imgTimelineAdapter2 = fragment.imgAdapter;
        if (imgTimelineAdapter2 != null) {
            imgTimelineAdapter2.headerIndex = NvsSteamManager.Companion.getInstance().getResolutionHeight();
        }
    }
}

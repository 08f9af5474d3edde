/*
 * When NvsSteamManager reports the stream as prepared, fills the fragment's total-duration label.
 * It then posts a task through Global.postDelayedTaskSafely with a delay of 500 that turns on
 * wipe-off in the activity's WipeOffController. The label is set only when the reported duration
 * is positive and both the binding and the view exist, but the delayed wipe-off task is posted
 * every time.
 */
package app.fentezo;

import app.callback2.TimeFormatter;

import android.widget.TextView;

import com.syvavan.clip.module.databinding.FragmentSubtitleRemoveBinding;
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;
import com.syvavan.clip.module.module.fentezo.FenteZoActivity;
import com.cynevel.lib.Global;

public final class PrepareListener implements NvsSteamManager.OnNvsSteamStateListener {
    public final SubtitleRemoveFragment host;
    public final FenteZoActivity activity;

    public PrepareListener(SubtitleRemoveFragment host, FenteZoActivity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onPrepare() {
        long totalDuration = NvsSteamManager.Companion.getInstance().getDuration();
        if (totalDuration > 0) {
            FragmentSubtitleRemoveBinding binding = (FragmentSubtitleRemoveBinding) host.binding;
            if (binding != null) {
                TextView tvDuration = binding.tvDuration;
                if (tvDuration != null) {
                    // Integer division, so a duration of 90500 is formatted from 90.
                    tvDuration.setText(TimeFormatter.formatDuration(totalDuration / 1000));
                }
            }
        }
        FenteZoActivity activity = this.activity;
        // The posted lambda captures the activity taken from the field just above.
        Global.postDelayedTaskSafely(()-> startPlayback(activity), 500L);
    }

    /**
     * Because the activity is passed in as a parameter, the posted task holds the activity and not
     * this listener.
     */
    public static void startPlayback(FenteZoActivity activity){
        activity.getWipeOffCaptionUI().enableWipeOff();
    }
}

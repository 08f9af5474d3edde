/*
 * Shows the play-button image while the cut-out video is paused or stopped and hides it while it
 * plays; progress ticks are ignored.
 */
package app.editor;

import com.syvavan.clip.module.databinding.ActivityCutOutVideoBinding;
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;
import com.syvavan.clip.module.ui.secondreation.CutOutVideoActivity;

public final class CutOutPlayListener implements NvsSteamManager.OnPlayListener {
    public final CutOutVideoActivity activity;

    @Override
    public void onProgress(long currentTime) {
    }

    public CutOutPlayListener(CutOutVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * 0 is View.VISIBLE, so the image reappears on pause and stop. onPlay uses 8, View.GONE, which
     * also removes it from layout.
     */
    @Override
    public void onPause() {
        ((ActivityCutOutVideoBinding) this.activity.getViewBinding()).imageViewPlay.setVisibility(0);
    }

    @Override
    public void onPlay() {
        ((ActivityCutOutVideoBinding) this.activity.getViewBinding()).imageViewPlay.setVisibility(8);
    }

    @Override
    public void onStop() {
        ((ActivityCutOutVideoBinding) this.activity.getViewBinding()).imageViewPlay.setVisibility(0);
    }
}

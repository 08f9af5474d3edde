/*
 * Mirrors NvsSteamManager playback events on the cut-out activity's imageViewPlay view: it is
 * hidden while playing and shown again on pause or stop, while progress ticks change nothing.
 */
package app.clip.listeners;

import android.view.View;

import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;
import com.syvavan.clip.module.ui.secondreation.CutOutVideoActivity;

/**
 * [Class purpose]
 * - Handles play/pause state changes for the cut-out preview and toggles the play icon.
 *
 */
public final class CutOutPlayListener implements NvsSteamManager.OnPlayListener {
    public final CutOutVideoActivity activity;

    public CutOutPlayListener(CutOutVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlay() {
        activity.getViewBinding().imageViewPlay.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        activity.getViewBinding().imageViewPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        // Stop leaves the icon in the same visible state as pause, and the handlers keep no state
        // of their own, so repeated or out-of-order events only reset visibility.
        activity.getViewBinding().imageViewPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(long position) {
        // Left empty intentionally.
    }
}

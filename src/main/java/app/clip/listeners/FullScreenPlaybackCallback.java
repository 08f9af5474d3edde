package app.clip.listeners;

import com.syvavan.clip.module.ui.act.FullScreenPreviewAct;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;

/**
 * [Class purpose]
 * - Handles full-screen playback end-of-file events.
 * - Pauses playback when playback ends.
 *
 */
public final class FullScreenPlaybackCallback implements NvsStreamingContext.PlaybackCallback {
    public final FullScreenPreviewAct activity;

    public FullScreenPlaybackCallback(FullScreenPreviewAct activity) {
        this.activity = activity;
    }

    /**
     * At end of file, playback is only paused. Unlike the preview and export callbacks, the
     * position is not reset to zero here.
     */
    @Override
    public void onPlaybackEOF(NvsTimeline timeline) {
        activity.pause();
    }

    @Override
    public void onPlaybackStopped(NvsTimeline timeline) {
        // Left empty intentionally.
    }

    @Override
    public void onPlaybackPreloadingCompletion(NvsTimeline timeline) {
        // Left empty intentionally.
    }
}

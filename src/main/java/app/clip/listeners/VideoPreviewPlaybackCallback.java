package app.clip.listeners;

import com.syvavan.clip.module.ui.act.VideoPreviewActivity;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;

/**
 * [Class purpose]
 * - Handles playback EOF by pausing and resetting the player position.
 *
 */
public final class VideoPreviewPlaybackCallback implements NvsStreamingContext.PlaybackCallback {
    public final VideoPreviewActivity activity;

    public VideoPreviewPlaybackCallback(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * End of file is handled the same as in the export callback: pause, then playPosition back to
     * 0. Stopped and preloading events change nothing.
     */
    @Override
    public void onPlaybackEOF(NvsTimeline timeline) {
        activity.pausePreview();
        activity.positionSeconds = 0;
    }

    @Override
    public void onPlaybackPreloadingCompletion(NvsTimeline timeline) {
        // Left empty intentionally.
    }

    @Override
    public void onPlaybackStopped(NvsTimeline timeline) {
        // Left empty intentionally.
    }
}

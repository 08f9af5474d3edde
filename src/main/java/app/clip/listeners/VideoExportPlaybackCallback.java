/*
 * Receives streaming-context playback events for the export screen: at end of file it pauses the
 * preview and resets currentSeconds to 0, a stop is only logged, and preloading completion is
 * ignored.
 */
package app.clip.listeners;

import com.syvavan.clip.module.ui.act.VideoExportActivity;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.cynevel.lib.utils.LogUtil;

/**
 * [Class purpose]
 * - Observes playback completion and resets export preview state.
 * - Logs when playback stops.
 *
 */
public final class VideoExportPlaybackCallback implements NvsStreamingContext.PlaybackCallback {
    public final VideoExportActivity activity;

    public VideoExportPlaybackCallback(VideoExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackEOF(NvsTimeline timeline) {
        activity.pausePreview();
        // The reset follows the pause, so the stored position is back at the start once the
        // timeline has ended.
        activity.currentSeconds = 0;
    }

    @Override
    public void onPlaybackStopped(NvsTimeline timeline) {
        LogUtil.i(activity.logTag, "onPlaybackStopped");
    }

    @Override
    public void onPlaybackPreloadingCompletion(NvsTimeline timeline) {
        // Left empty intentionally.
    }
}

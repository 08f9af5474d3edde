/*
 * Handles the streaming context's playback callbacks for the editing activity; only the
 * end-of-file callback does any work.
 */
package app.clip.listeners

import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.cynevel.lib.utils.LogUtil

class PlaybackListener(private val videoAct: VideoEditingAct) : NvsStreamingContext.PlaybackCallback {
    override fun onPlaybackStopped(timeline: NvsTimeline?) {
    }

    override fun onPlaybackEOF(timeline: NvsTimeline?) {//播放结束
        // Playback stops before the end position is stored and shown.
        videoAct.pausePreview()
        LogUtil.i(videoAct.logTag, "播放结束:${videoAct.mTimeline.duration}")
        // The timeline duration is divided by 1000 before it is stored; for example, 5,000,000
        // becomes 5000.
        videoAct.playPosition = videoAct.mTimeline.duration / 1000;
        videoAct.updateCurrentTimeText()
    }

    override fun onPlaybackPreloadingCompletion(timeline: NvsTimeline?) {
    }
}

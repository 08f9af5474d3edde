/*
 * Fans out the streaming context's playback events to every callback in the shared
 * NvsSteamManager.playbackCallbacks collection, so several listeners can observe one context.
 * End-of-file, preloading-completion and stopped events are forwarded unchanged, in the
 * collection's iteration order.
 */
package com.syvavan.clip.module.manager.nvssteam

import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline

// 转发器类，分发回调到独立的PlaybackCallback实例
internal class PlaybackCallbackDispatcher : NvsStreamingContext.PlaybackCallback {
    override fun onPlaybackEOF(timeline: NvsTimeline?) {
        NvsSteamManager.playbackCallbacks.forEach { callback ->
            callback.onPlaybackEOF(timeline)
        }
    }

    override fun onPlaybackPreloadingCompletion(timeline: NvsTimeline?) {
        NvsSteamManager.playbackCallbacks.forEach { callback ->
            callback.onPlaybackPreloadingCompletion(timeline)
        }
    }

    override fun onPlaybackStopped(timeline: NvsTimeline?) {
        NvsSteamManager.playbackCallbacks.forEach { callback ->
            callback.onPlaybackStopped(timeline)
        }
    }
}

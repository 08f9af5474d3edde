package com.syvavan.live.video

/**
 * The callbacks a video player gives its screen.
 */
interface IVideoPlayer {
    interface OnProgressListener {
        fun onProgressUpdate(currentTime: Long, totalTime: Long)
    }

    interface OnPlaybackStateListener {
        fun onPlaybackStateChanged(isPlaying: Boolean)
        fun onPlaybackCompleted()
        fun onError(error: String)
        fun onReady()
        fun onBuffering()
    }
}

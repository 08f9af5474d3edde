/*
 * Scrubs playback from a progress value and resumes it afterwards. setAlpha pauses a playing
 * engine, sets controller.isPlaying, and previews the scrubbed position. setFontSize later
 * restarts playback if that flag was set.
 */
package app.blur

import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.cynevel.lib.utils.LogUtil

class TimelineScrollListener(
    val controller: SubtitleRemoveFragment
) : SubtitleStyleCallback {

    override fun setFontSize(size: Int) {
        LogUtil.i(controller.TAG, "onScrollStop: position:$size")
        // Playback restarts only if a scrub paused it and the engine is not already playing. The
        // flag is cleared either way.
        if (controller.isPlaying) if (!NvsSteamManager.instance.isPlaying) NvsSteamManager.instance.play()
        controller.isPlaying = false
    }
    override fun setAlpha(progress: Int) {
        // Maps progress on a 0 to 1000 scale onto the duration, with no clamping. Example:
        // progress 250 with duration 8000 gives 2000.
        val position =
            progress / 1000f * controller.videoData!!.duration
        // Only the call that actually pauses sets the flag, and later calls find the engine paused
        // and leave it set.
        if (NvsSteamManager.instance.isPlaying) {
            controller.isPlaying = true
            NvsSteamManager.instance.pause()
        }
        NvsSteamManager.instance.preview(position.toLong())
    }
}

/*
 * Scrubs the shared player's timeline. setAlpha maps a position from 0 to 1000 onto the timeline
 * duration, pauses playback if it was running and previews that time. setFontSize resumes playback
 * only when setAlpha had paused it, and then clears the flag.
 */
package app.role

import app.blur.SubtitleStyleCallback
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.cynevel.lib.utils.LogUtil

class TimelineScrollListener(val owner: SubtitleRemoveFragment) : SubtitleStyleCallback {
    override fun setFontSize(position: Int) {
        LogUtil.i(owner.TAG, "onScrollStop: position:$position")
        if (owner.initialized) {
            if (!NvsSteamManager.getInstance().isPlaying) {
                NvsSteamManager.getInstance().play()
            }
        }
        owner.initialized = false
    }

    override fun setAlpha(position: Int) {
        // position 是0~1000 ；时间线实际位置是0~最大值
        val timelinePosition = (position / 1000.0f) * NvsSteamManager.getInstance().duration
        if (NvsSteamManager.getInstance().isPlaying) {
            owner.initialized = true
            NvsSteamManager.getInstance().pause()
        }
        NvsSteamManager.getInstance().preview(timelinePosition.toLong())
    }

}

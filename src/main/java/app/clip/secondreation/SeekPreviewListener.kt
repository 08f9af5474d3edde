/*
 * Links a scrub control to NvsSteamManager through the host's isPlaying flag: setAlpha pauses any
 * running playback, records that, and previews the mapped time, while setFontSize resumes playback
 * only if the flag was set, then clears it.
 */
package app.clip.secondreation

import app.blur.SubtitleStyleCallback
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.cynevel.lib.utils.LogUtil

class SeekPreviewListener(val host: SubtitleRemoveFragment) : SubtitleStyleCallback {

    override fun setFontSize(i: Int) {
        LogUtil.i(SubtitleRemoveFragment.TAG, "onScrollStop: position:$i")
        if (host.isPlaying) {
            if (!NvsSteamManager.instance.isPlaying()) {
                NvsSteamManager.instance.play()
            }
        }
        host.isPlaying = false
    }

    override fun setAlpha(i: Int) {
        val timelineDurationUs = NvsSteamManager.instance.duration
        // Example: i = 250 with an 8,000,000 µs timeline gives a seek to 2,000,000 µs.
        val seekTimeUs = (i / 1000f) * timelineDurationUs

        if (NvsSteamManager.instance.isPlaying()) {
            host.isPlaying = true
            NvsSteamManager.instance.pause()
        }
        NvsSteamManager.instance.preview(seekTimeUs.toLong())
    }
}

/*
 * Turns SubtitleStyleCallback calls into timeline scrubbing. setAlpha treats i as thousandths of
 * the duration: it pauses playback if it is running, then previews that frame. setFontSize marks
 * the end of scrolling. fragment.hasLoaded records that scrubbing paused playback, so the stop
 * callback resumes playback only in that case.
 */
package app.fentezo

import app.blur.SubtitleStyleCallback
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.cynevel.lib.utils.LogUtil

/**
 * 滚动控制器
 * 用于处理时间轴滚动时视频的预览和播放状态
 */
class ScrollTouchListener(private val fragment: SubtitleRemoveFragment) : SubtitleStyleCallback {

    override fun setFontSize(i: Int) {
        // 滚动结束后恢复播放状态
        LogUtil.i(fragment.logTag, "onScrollStop: position:${i}")

        if (fragment.hasLoaded) {
            if (!NvsSteamManager.instance.isPlaying) {
                // 之前是播放状态，继续播放
                NvsSteamManager.instance.play()
            }
        }
        // Cleared on every stop, so the next scroll starts fresh.
        fragment.hasLoaded = false
    }

    override fun setAlpha(i: Int) {
        // 计算当前滚动位置对应的播放进度
        val posLength = (i/ 1000f) * NvsSteamManager.instance.duration
        // 如果本身就是播放状态，先暂停
        if (NvsSteamManager.instance.isPlaying) {
            fragment.hasLoaded = true
            NvsSteamManager.instance.pause()
        }
        // 预览当前帧
        NvsSteamManager.instance.preview(posLength.toLong())
    }
}

/*
 * Adds the music URL as a clip at position 0 of the given track, passes the URL to the activity,
 * then sets the new clip's gain to the saved volume.
 */
package app.clip.listeners

import com.syvavan.clip.module.bean.BgmInfo
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.syvavan.clip.module.util.PersistStore
import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsAudioTrack

/**
 * 将 BGM 添加到音频轨道，并按保存的音量设置增益。
 */
class BgmClipAddTask (
    private val audioTrack: NvsAudioTrack?,
    private val bgmInfo: BgmInfo,
    private val activity: VideoEditingAct
) {
    fun execute() {
        // A null track ends the task before anything is added or passed to the activity.
        if (audioTrack == null) {
            return
        }
        //添加bgm
        val bgmAudioClip: NvsAudioClip? = audioTrack.addClip(bgmInfo.url, 0)
        // This runs even when addClip returned null, so the activity gets the URL whether or not a
        // clip was created.
        activity.fillBgmTrack(bgmInfo.url)

        if (bgmAudioClip != null) {
            // The saved volume is looked up by the activity's playUrl, not by bgmInfo.url.
            bgmAudioClip.setVolumeGain(
                PersistStore.getBgmVolume(activity.bgmInfo!!.playUrl),
                PersistStore.getBgmVolume(activity.bgmInfo!!.playUrl)
            )
        }
    }
}

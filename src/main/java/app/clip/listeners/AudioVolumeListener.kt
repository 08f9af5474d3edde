package app.clip.listeners

import canvas.ui.VolumeChangeListener
import com.syvavan.clip.module.ui.act.VideoEditingAct

/**
 * 音量调节回调监听器。
 *
 * 通过 NvsAudioClip.setVolumeGain 同时设置左右声道的音量。
 */
class AudioVolumeListener(
    private val act: VideoEditingAct
) : VolumeChangeListener {

    /**
     * 设置原声/视频音量回调。
     *
     * 遍历 nvsAudioTrack 中所有音频片段，对每个片段调用 NvsAudioClip.setVolumeGain 同时设置左右声道。
     */
    override fun onCustomVolumeChanged(volume: Float) {
        // The range end is read once; null clips are skipped. Equal left and right gains keep the
        // balance.
        for (i in 0 until act.nvsAudioTrack.clipCount) {
            val clip = act.nvsAudioTrack.getClipByIndex(i)
            clip?.setVolumeGain(volume, volume)
        }
    }

    /**
     * 设置 BGM 音量回调。
     *
     * 遍历 bgmNvsAudioTrack 中所有音频片段，对每个片段调用 NvsAudioClip.setVolumeGain
     * 同时设置左右声道。逻辑与原声调节相同，只是操作的是 BGM 轨道。
     */
    override fun onBgmVolumeChanged(volume: Float) {
        // The same rule applies to the BGM track, which is separate from the original-sound track.
        for (i in 0 until act.bgmNvsAudioTrack.clipCount) {
            val bgmClip = act.bgmNvsAudioTrack.getClipByIndex(i)
            bgmClip?.setVolumeGain(volume, volume)
        }
    }
}

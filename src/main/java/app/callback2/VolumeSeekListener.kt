/*
 * Shows the seek bar's progress as a percentage label. For user drags only, it saves the new
 * volume together with the name and path from the bgm config stored in MMKV.
 */
package app.callback2

import android.widget.SeekBar
import com.syvavan.clip.module.bean.BgmConfig
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

class VolumeSeekListener(
    private val fragment: BackgroundMusicDialog
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        fragment.binding?.let { binding ->
            binding.textVolume?.text = "$progress%"
        }
        if (fromUser) {
            val json = MMKV.defaultMMKV().decodeString("Key_Bgm_Config")
            val bgmConfig = if (json == null) null else Gson().fromJson(json, BgmConfig::class.java)
            // When there is no stored config, "common" is used for both the name and the path.
            fragment.saveBgmConfig(bgmConfig?.name ?: "common", bgmConfig?.path ?: "common", progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}

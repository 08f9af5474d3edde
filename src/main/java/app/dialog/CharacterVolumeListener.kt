/*
 * Seek bar listener for the character voice dialog. On every progress change it rewrites the
 * dialog's volume label and sends the bar's position, scaled to a fraction, to the shared media
 * player. Starting and stopping a touch do nothing.
 */
package app.dialog

import android.widget.SeekBar
import com.syvavan.clip.module.databinding.DialogCharacterVoiceSettingBinding
import com.syvavan.clip.module.ui.secondreation.dialog.CharacterVoiceSettingDialog
import com.cynevel.lib.module.media.MediaPlayManger

class CharacterVolumeListener(dialog: CharacterVoiceSettingDialog) :
    SeekBar.OnSeekBarChangeListener {
    val dialog: CharacterVoiceSettingDialog

    init {
        this.dialog = dialog
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        (dialog.viewBinding as DialogCharacterVoiceSettingBinding).tvVolume.text = "音量：$progress"
        if (seekBar != null) {
            // Divides by 100, so a progress of 50 gives 0.5f. The result stays within 0..1 only
            // when the bar's max is 100.
            val volume = seekBar.progress / 100f
            MediaPlayManger.getInstance().setVolume(volume)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}

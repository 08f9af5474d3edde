/*
 * Drives the strength value from its SeekBar. Each progress change is stored in dialog.strength
 * and shown in tvStrengthValue.
 */
package canvas.ui

import android.widget.SeekBar
import com.syvavan.clip.module.databinding.DialogBlurSettingBinding
import com.syvavan.clip.module.ui.dialog.BlurSettingDialog

/**
 * 强度 SeekBar 监听器
 */
 class StrengthSeekListener(private val dialog: BlurSettingDialog):SeekBar.OnSeekBarChangeListener{

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        dialog.strength = progress
        val binding = dialog.viewBinding as DialogBlurSettingBinding
        binding.tvStrengthValue.text = dialog.strength.toString()
        // This uses the same listener and the same blurType argument as the quantity bar. A
        // listener cannot tell the two bars apart by its arguments alone.
        dialog.onBlurSeekChangeListener?.invoke(dialog.blurType,dialog.strength)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}

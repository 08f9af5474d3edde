/*
 * Drives the quantity value from its SeekBar. Every progress change, whether from the user or from
 * code, is stored in dialog.number and shown in tvQuantityValue. It is then passed with blurType
 * to onBlurSeekChangeListener.
 */
package canvas.ui

import android.widget.SeekBar
import com.syvavan.clip.module.databinding.DialogBlurSettingBinding
import com.syvavan.clip.module.ui.dialog.BlurSettingDialog

/**
 * 数量 SeekBar 监听器
 */
class QuantitySeekListener(private val dialog: BlurSettingDialog):SeekBar.OnSeekBarChangeListener{

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        dialog.number = progress
        // The dialog's viewBinding must be a DialogBlurSettingBinding, or this cast throws.
        val binding = dialog.viewBinding as DialogBlurSettingBinding
        binding.tvQuantityValue.text = dialog.number.toString()
        dialog.onBlurSeekChangeListener?.invoke(dialog.blurType,dialog.number)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}

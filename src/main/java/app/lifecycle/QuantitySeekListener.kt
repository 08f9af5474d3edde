/*
 * Copies a quantity seek bar's progress into the controller, shows it in the value label and
 * reports all three current settings through onValuesChanged.
 */
package app.lifecycle

import android.widget.SeekBar

class QuantitySeekListener(val controller: BlurDialogController) :
        SeekBar.OnSeekBarChangeListener {
    /**
     * fromUser is ignored, so progress set in code is stored and reported as well.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        controller.quantity = progress
        controller.binding!!.tvQuantityValue.text = controller.quantity.toString()
        controller.onValuesChanged?.invoke(
                controller.type,
                controller.strength,
                controller.quantity
        )
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}

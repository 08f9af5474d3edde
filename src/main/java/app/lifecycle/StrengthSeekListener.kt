/*
 * Copies a strength seek bar's progress into the controller, updates its value label and reports
 * type, strength and quantity through onValuesChanged.
 */
package app.lifecycle

import android.widget.SeekBar

class StrengthSeekListener(val controller: BlurDialogController) :
        SeekBar.OnSeekBarChangeListener {
    /**
     * Runs for every progress change, whether from the user or from code.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        controller.strength = progress
        controller.binding!!.tvStrengthValue.text = controller.strength.toString()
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

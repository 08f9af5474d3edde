/*
 * Copies seek bar progress into the stroke-width field and the owner's style, then reapplies the
 * style on every change, whether or not the user made it.
 */
package app.font

import android.widget.SeekBar

class BorderWidthSeekListener(private val owner: WatermarkColorFragment) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
        // Progress is shifted by one, so progress 0 shows and stores width 1.
        owner.binding!!.textStrokeWidth.setText((value + 1).toString())
        owner.style.borderWidth = value + 1
        owner.styleApplier?.applyStyle(owner.style!!)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

}

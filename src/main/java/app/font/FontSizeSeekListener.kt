/*
 * Keeps the size label in step with the slider by turning progress back into a size, e.g. progress
 * 0 shows 10 and 50 shows 60.
 */
package app.font

import android.widget.SeekBar

class FontSizeSeekListener(fragment: FontSizeFragment) : SeekBar.OnSeekBarChangeListener {
    val f = fragment
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        f.binding.textFontSize.text = "${(progress + f.minSize)}"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        
    }
}

/*
 * Copies the seek bar's progress into the owning AlphaFragment's alpha label as a number. Touch
 * start and stop are ignored.
 */
package app.font

import android.widget.SeekBar

class AlphaSeekBarListener(val fragment: AlphaFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onStartTrackingTouch(bar: SeekBar?) {
    }

    override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
        fragment.binding!!.textAlpha.text = progress.toString()
    }

    override fun onStopTrackingTouch(bar: SeekBar?) {
    }
}

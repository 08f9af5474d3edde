/*
 * Copies a FrameDrawDialog seek bar's progress into its tvInterval label as seconds; the tracking
 * hooks are empty.
 */
package framedraw

import android.widget.SeekBar
import com.syvavan.clip.module.ui.videoeditingv2.dialog.FrameDrawDialog

class IntervalSeekListener(val dialog: FrameDrawDialog) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress 5 shows "5s", whether or not the user moved the bar.
        dialog.viewBinding!!.tvInterval.text = "${progress}s"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}

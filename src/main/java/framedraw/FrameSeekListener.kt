/*
 * Copies a FrameDrawDialog seek bar's progress into its tvFrame label; the tracking hooks do
 * nothing.
 */
package framedraw

import android.widget.SeekBar
import com.syvavan.clip.module.ui.videoeditingv2.dialog.FrameDrawDialog

class FrameSeekListener(val dialog: FrameDrawDialog) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress 12 shows "12帧"; viewBinding must be set or the !! throws.
        dialog.viewBinding!!.tvFrame.text = progress.toString() + "帧"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

}

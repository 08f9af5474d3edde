/*
 * While the thumb is dragged, the seek position is mapped to a speed label. On release, the
 * position becomes a value stored as defaultAlpha, and then the timeline is rebuilt and history is
 * saved.
 */
package app.callback2

import android.widget.SeekBar
import app.util.Logger
import com.syvavan.clip.module.widget.EffectPopupNew

class EffectSeekListener(val popup: EffectPopupNew) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        Logger.debug("onProgressChanged progress : $progress")

        popup.tvDurationDesc.text = when (progress) {
            0 -> "慢  "
            1 -> "较慢"
            2 -> "适中"
            3 -> "较快"
            4 -> "快  "
            else -> "适中"
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // A higher progress gives a smaller value: for example, with maxDuration 4, progress 1,
        // step 0.2 and factor 0.1, the result is 3*0.2+0.1 = 0.7.
        val percent = (popup.maxDuration - seekBar!!.progress) * popup.progressStep + popup.progressFactor
        Logger.debug("duration percent : $percent")
        popup.listener.apply {
            act.defaultAlpha = percent
            act.buildTimeline()
            act.saveHistory(true)
        }
    }
}

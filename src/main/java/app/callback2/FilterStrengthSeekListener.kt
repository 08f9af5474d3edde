/*
 * Shows the raw progress as the strength value. On every progress change, including programmatic
 * ones, it then rebuilds and applies the popup's filter configuration.
 */
package app.callback2

import android.widget.SeekBar
import com.syvavan.clip.module.widget.FilterPopup

class FilterStrengthSeekListener(val popup: FilterPopup) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        popup.textStrengthValue.text = progress.toString()
        popup.getCurFilterConfig()
        FilterApplyCallback.applyFilter(popup.listener, popup.currentFilterConfig!!)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

}

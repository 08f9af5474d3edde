/*
 * Shows the first adjustment value, converted from progress with config. On each progress change
 * it then rebuilds the popup's filter configuration and applies it through popup.listener.
 */
package app.callback2

import android.widget.SeekBar
import com.syvavan.clip.module.bean.FilterAdjustConfig
import com.syvavan.clip.module.widget.FilterPopup
import com.syvavan.clip.module.widget.progressToValue

class FilterAdjustSeekListener(val popup: FilterPopup, val config: FilterAdjustConfig) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        popup.textConfig1Value.text = popup.progressToValue(progress, config).toString()
        popup.progressToValue(progress, config)
        // This must run before the apply call, which reads currentFilterConfig and throws if it is
        // null.
        popup.getCurFilterConfig()
        FilterApplyCallback.applyFilter(popup.listener, popup.currentFilterConfig!!)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

}

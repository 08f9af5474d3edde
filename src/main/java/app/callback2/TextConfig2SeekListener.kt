package app.callback2

import android.widget.SeekBar
import com.syvavan.clip.module.bean.FilterAdjustConfig
import com.syvavan.clip.module.widget.FilterPopup

class TextConfig2SeekListener(val popup: FilterPopup, val config: FilterAdjustConfig) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Same flow as the first adjustment slider, but writes the second value label; the filter
        // is reapplied on each progress step.
        popup.textConfig2Value.text = FilterPopup.progressToValue(progress, config).toString()
        FilterPopup.progressToValue(progress, config)
        FilterPopup.refreshFilterConfig(popup)
        popup.listener.applyFilter(popup.currentFilterConfig!!)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

}

package app.callback2

import android.widget.SeekBar
import com.syvavan.clip.module.bean.FilterAdjustConfig
import com.syvavan.clip.module.widget.FilterPopup

class FilterAdjustSeekListener(val popup: FilterPopup, val config: FilterAdjustConfig) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        popup.textConfig1Value.text = FilterPopup.progressToValue(progress, config).toString()
        FilterPopup.progressToValue(progress, config)
        // Rebuilds currentFilterConfig from the popup controls; applyFilter then needs it
        // non-null, or this throws.
        FilterPopup.refreshFilterConfig(popup)
        popup.listener.applyFilter(popup.currentFilterConfig!!)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

}

/*
 * Shows seek bar progress in the size field. When the owner has a colour listener whose input
 * listener reaches an activity, the value also becomes the selected caption's font size and the
 * preview is redrawn.
 */
package app.font

import android.widget.SeekBar
import com.cynevel.lib.utils.LogUtil

class FontSizeSeekListener2(private val owner: WatermarkColorFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
        // Unlike the border width listener, progress is not shifted, so progress 0 gives size 0.
        owner.binding!!.txtSrtSize.setText(value.toString())
        owner.colorListener?.let {
            LogUtil.i("TextWaterMarkDialog", "字体大小改变")
            it.dao.inputListener?.activity?.let { act ->
                LogUtil.i(act.logTag, "字体大小:$value")
                // The `!!` throws if no caption is selected when the bar moves.
                act.selectedCaption!!.setFontSize(value.toFloat())
                act.seekTimelineTo(0)
                act.refreshDrawRect()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

}

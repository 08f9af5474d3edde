/*
 * Pushes a FontStyle onto the caption selected in SettingCoverAct, which it reaches through the
 * dialog's inputListener, and does nothing when that listener or the selected caption is null. The
 * caption index is looked up from the selected caption data's zValue and is logged only when
 * found. The text color, outline color and outline width are set on the caption whether or not the
 * index was found. The timeline is then seeked and the drawing rectangle refreshed so the change
 * shows.
 */
package app.font

import android.util.Log
import app.util.ColorStringConverter
import com.syvavan.clip.module.bean.FontStyle
import com.syvavan.clip.module.ui.act.SettingCoverAct

class CaptionStyleApplier(val dialog: TextWaterMarkStyleDialog) {

    fun applyStyle(fontStyle: FontStyle) {
        val inputListener = this.dialog.inputListener
        if (inputListener != null) {
            val activity: SettingCoverAct = inputListener.activity
            if (activity.selectedCaption != null) {
                // With no selected caption data, -1 is the z value handed to findCaptionIndex.
                val selectedIndex = activity.getSelectedCaptionData()?.zValue ?: -1
                val captionIndex = activity.findCaptionIndex(selectedIndex)
                if (captionIndex >= 0) {
                    Log.d(activity.logTag, "onColorConfig index:$captionIndex")
                    activity.captionDataList?.get(captionIndex)
                    if (activity.captionDataList != null && activity.captionDataList!!.get(captionIndex) != null) {
                        fontStyle.fontColor
                    }
                    activity.captionDataList!!.get(captionIndex)!!.javaClass
                    activity.captionDataList!!.get(captionIndex)!!.javaClass
                    val data = activity.captionDataList!!.get(captionIndex)
                    fontStyle.borderColor
                    data!!.javaClass
                    val data2 = activity.captionDataList!!.get(captionIndex)
                    fontStyle.borderWidth!!.toInt()
                    data2!!.javaClass
                }
                val intColor = ColorStringConverter.colorStringtoNvsColor(fontStyle.fontColor)
                activity.selectedCaption!!.setTextColor(intColor)
                // The outline is switched on each time a style is applied; borderWidth must be
                // non-null, or the !! on the next line throws.
                activity.selectedCaption!!.setDrawOutline(true)
                activity.selectedCaption!!.setOutlineColor(ColorStringConverter.colorStringtoNvsColor(fontStyle.borderColor))
                activity.selectedCaption!!.setOutlineWidth(fontStyle.borderWidth!!.toFloat())
                // Seeks to position 0, whereas the text watcher seeks to the timeline's current
                // position.
                activity.seekTimelineTo(0L)
                activity.refreshDrawRect()
            }
        }
    }
}

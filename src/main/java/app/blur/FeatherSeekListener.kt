/*
 * Forwards feather SeekBar changes: each progress value is shown as a percentage and passed to
 * updateBlurSize on the activity's wipeOffCaptionUI, cast to VideoBlurController.
 */
package app.blur

import android.widget.TextView
import com.syvavan.clip.module.ui.subtitleremoval.SubtitleRemovalActivity

class FeatherSeekListener(
    private val valueView: TextView,
    private val activity: SubtitleRemovalActivity,
) : android.widget.SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(
        bar: android.widget.SeekBar,
        progress: Int,
        fromUser: Boolean,
    ) {
        // fromUser is not checked, so programmatic setProgress calls also resize the blur.
        valueView.text = "${progress}%"
        (activity.wipeOffCaptionUI as VideoBlurController).updateBlurSize(progress)
    }

    override fun onStartTrackingTouch(bar: android.widget.SeekBar?) = Unit

    override fun onStopTrackingTouch(bar: android.widget.SeekBar?) = Unit
}

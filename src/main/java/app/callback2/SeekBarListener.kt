package app.callback2

import android.widget.SeekBar
import android.widget.TextView
import com.syvavan.clip.module.widget.SrtStyleNewPopup
import kotlin.jvm.internal.Ref

/**
 * The style page's opacity slider: the label shows the percentage and every change goes to the
 * popup's second value (opacity, 0..100).
 */
class SeekBarListener(val labelRef: Ref.ObjectRef<*>, val popup: SrtStyleNewPopup) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        (labelRef.element as TextView).text = progress.toString()
        popup.fontSizeChangedListener.onSecondValue(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}

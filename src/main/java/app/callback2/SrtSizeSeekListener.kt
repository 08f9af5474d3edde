/*
 * Turns size-slider progress into a font size offset by 30, so progress 0 gives 30 and progress
 * 100 gives 130. During a drag it writes that size into the label held by the ref and passes it to
 * the popup's listener as onThirdValue. When the drag ends it reports the final size as
 * onFirstValue.
 */
package app.callback2

import android.widget.SeekBar
import android.widget.TextView
import com.syvavan.clip.module.widget.SrtStyleNewPopup
import kotlin.jvm.internal.Ref

class SrtSizeSeekListener(
    val sizeLabelRef: Ref.ObjectRef<*>,
    val popup: SrtStyleNewPopup
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, value: Int, byUser: Boolean) {
        // 滑块进度从 0 开始，对应字号 30
        val fontSize = value + 30
        (sizeLabelRef.element as TextView).text = fontSize.toString()
        popup.fontSizeChangedListener?.onThirdValue(fontSize)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val finalSize = seekBar!!.progress + 30
        popup.fontSizeChangedListener?.onFirstValue(finalSize)
    }
}

/*
 * Puts the trimmed string into the owner fragment's key text field; a null owner throws, and a
 * null binding does nothing.
 */
package app.redraw

import com.syvavan.clip.module.databinding.FragRedrawBinding

/**
 * 文本
 */
class KeyTextSetter(private val owner: RedrawFragment?) : (String) -> Unit {


    override fun invoke(it: String) {
        (owner!!.binding as FragRedrawBinding?)
            ?.textKey
            ?.setText(it.trim())
    }
}

/*
 * Passes a font change to the delegate first, then marks the same font as selected in the selector
 * view.
 */
package app.callback2

import com.syvavan.clip.module.bean.FontInfo
import com.syvavan.clip.module.widget.FontSelectorView

class FontPickForwarder(
    val delegate: FontSelectCallback,
    val view: FontSelectorView
) : FontChangeCallback {
    override fun onFontChanged(fontInfo: FontInfo) {
        delegate.onFontSelected(fontInfo)
        view.selectFont(fontInfo)
    }
}

/*
 * Forwards a changed font to the selection callback and then highlights it in the selector view,
 * in that order.
 */
package app.callback2

import com.syvavan.clip.module.bean.FontInfo
import com.syvavan.clip.module.widget.FontSelectorView

class FontPickRelay(
    val delegate: FontSelectCallback,
    val view: FontSelectorView,
) : FontChangeCallback {
    override fun onFontChanged(fontInfo: FontInfo) {
        delegate.onFontSelected(fontInfo)
        view.selectFont(fontInfo)
    }
}

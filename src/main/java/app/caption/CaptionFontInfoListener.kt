/*
 * Sets the chosen font on the stored title config for the current local id (0 if null), saves the
 * config back, and redraws the title with the editor's current scale.
 */
package app.caption

import app.callback2.FontSelectCallback
import com.syvavan.clip.module.bean.FontInfo
import com.syvavan.clip.module.util.PersistStore

internal class CaptionFontInfoListener(private val controller: CaptionEditor) :
        FontSelectCallback {

    override fun onFontSelected(fontInfo: FontInfo) {
        val loadFontStyle = PersistStore.getCartoonTitleConfig(controller.viewModel.localId ?: 0L)
        loadFontStyle.fontInfo = fontInfo
        PersistStore.setCartoonTitleConfig(loadFontStyle, controller.viewModel.localId ?: 0L)
        controller.nvsSteamViewModel.updateTitle(loadFontStyle, controller.titleScaleBean)
    }
}

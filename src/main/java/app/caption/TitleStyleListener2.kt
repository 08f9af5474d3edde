/*
 * Copies a changed font style's colors, shadow, style index and border width onto the stored title
 * config for the current local id. It saves the config and redraws the title with the editor's
 * current scale.
 */
package app.caption

import app.callback2.FontStyleCallback
import com.syvavan.clip.module.bean.FontStyle
import com.syvavan.clip.module.util.PersistStore

internal class TitleStyleListener2(private val controller: CaptionEditor) : FontStyleCallback {

    override fun onFontStyleChanged(style: FontStyle) {

        // The title config is looked up by local id alone, with no style index; a null id becomes
        // 0L.
        val loadFontStyle = PersistStore.getCartoonTitleConfig(controller.viewModel.localId ?: 0L)
        loadFontStyle.run {
            // fontColor goes to color; the other six fields keep their names, and any other fields
            // stay as loaded.
            this.color = style.fontColor
            borderColor = style.borderColor
            backgroundColor = style.backgroundColor
            shadowColor = style.shadowColor
            shadowOffset = style.shadowOffset
            styleIndex = style.styleIndex
            borderWidth = style.borderWidth
        }
        PersistStore.setCartoonTitleConfig(loadFontStyle, controller.viewModel.localId ?: 0L)
        controller.nvsSteamViewModel.updateTitle(loadFontStyle, controller.titleScaleBean)
    }
}

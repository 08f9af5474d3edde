/*
 * Copies a changed font style's colors, shadow, style index and border width onto the stored
 * subtitle config for configIndex and the current local id, saves it, and then pushes it to the
 * caption view.
 */
package app.caption

import app.callback2.FontStyleCallback
import com.syvavan.clip.module.bean.FontStyle
import com.syvavan.clip.module.util.PersistStore
import com.cynevel.lib.utils.LogUtil

internal class CaptionStyleListener(private val configIndex: Float, private val controller: CaptionEditor) :
        FontStyleCallback {

    override fun onFontStyleChanged(style: FontStyle) {
        LogUtil.i("CaptionUI", "onSrt: $style")
        // A null localId is read as 0L, the same key the save below uses.
        val loadFontStyle = PersistStore.getCartoonSrtConfig(configIndex, controller.viewModel.localId ?: 0L)
        loadFontStyle.run {
            // Only these seven fields are overwritten; fontColor goes to color and the rest keep
            // their names.
            this.color = style.fontColor
            borderColor = style.borderColor
            backgroundColor = style.backgroundColor
            shadowColor = style.shadowColor
            shadowOffset = style.shadowOffset
            styleIndex = style.styleIndex
            borderWidth = style.borderWidth
        }
        PersistStore.setCartoonSrtConfig(loadFontStyle, controller.viewModel.localId ?: 0L)
        controller.nvsSteamViewModel.updateCaption(config = loadFontStyle)
    }
}

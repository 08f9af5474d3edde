/*
 * Overwrites the style fields of the stored per-draft intro title config with the chosen style,
 * then persists it and reapplies the title.
 */
package app.clip.listeners

import com.syvavan.clip.module.bean.FontStyle
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.syvavan.clip.module.util.PersistStore

/**
 * 漫剪片头标题修改样式的回调监听器
 */
internal class TitleStyleListener(private val activity: VideoEditingAct) :
    app.callback2.FontStyleCallback {
    override fun onFontStyleChanged(fontStyle: FontStyle) {
        // Unlike the subtitle config, this lookup takes no video height; a null draft id maps to
        // 0.
        val config = PersistStore.getCartoonTitleConfig(activity.mViewModel.draftId ?: 0)
        // fontInfo is not touched here, so it stays as loaded.
        config.color = fontStyle.fontColor
        config.borderColor = fontStyle.borderColor
        config.backgroundColor = fontStyle.backgroundColor
        config.shadowColor = fontStyle.shadowColor
        config.shadowOffset = fontStyle.shadowOffset
        config.styleIndex = fontStyle.styleIndex
        config.borderWidth = fontStyle.borderWidth
        PersistStore.setCartoonTitleConfig(config, activity.mViewModel.draftId ?: 0)
        activity.adjustTitle(config, true)
    }
}

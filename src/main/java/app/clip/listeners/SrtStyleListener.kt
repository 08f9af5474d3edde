/*
 * Copies each field of a chosen subtitle style onto the stored per-draft subtitle config, then
 * saves it and reapplies it to the editor.
 */
package app.clip.listeners

import com.syvavan.clip.module.bean.FontStyle
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.syvavan.clip.module.util.PersistStore

/**
 * 卡通字幕样式修改时的回调监听器
 */
internal class SrtStyleListener(private val activity: VideoEditingAct) :
    app.callback2.FontStyleCallback {
    override fun onFontStyleChanged(fontStyle: FontStyle) {
        // Only style fields are overwritten; fontInfo and any other fields keep what
        // getCartoonSrtConfig returned.
        val config =
            PersistStore.getCartoonSrtConfig(activity.videoHeight, activity.mViewModel.draftId ?: 0)
        config.color = fontStyle.fontColor
        config.borderColor = fontStyle.borderColor
        config.backgroundColor = fontStyle.backgroundColor
        config.shadowColor = fontStyle.shadowColor
        config.shadowOffset = fontStyle.shadowOffset
        config.styleIndex = fontStyle.styleIndex
        config.borderWidth = fontStyle.borderWidth
        // Persisted under the same draft key, with a null draft id falling back to 0.
        PersistStore.setCartoonSrtConfig(config, activity.mViewModel.draftId ?: 0)
        activity.applySrtConfig(config, true)
    }
}

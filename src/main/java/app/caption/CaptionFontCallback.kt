/*
 * Handles a font choice. It loads the stored subtitle config for this font size and localId (0
 * when null), sets its fontInfo, saves it back under the same id, and passes it to updateCaption.
 */
package app.caption

import app.callback2.FontSelectCallback
import com.syvavan.clip.module.bean.FontInfo
import com.syvavan.clip.module.util.PersistStore

/**
 * 字体选择回调——保存字体配置并更新当前字幕
 */
class CaptionFontCallback(
    private val fontSize: Float,
    private val editor: CaptionEditor
) : FontSelectCallback {

    override fun onFontSelected(fontInfo: FontInfo) {
        val config = editor.viewModel.localId.let {
            (PersistStore.getCartoonSrtConfig(
                fontSize, (editor.viewModel.localId ?: 0L)
            ))
        }
        config.fontInfo = fontInfo
        // Persisted before the caption update, so later config loads by the other caption
        // callbacks pick up the new font.
        PersistStore.setCartoonSrtConfig(config, (editor.viewModel.localId ?: 0L))
        editor.nvsSteamViewModel.updateCaption(config = config)
    }
}

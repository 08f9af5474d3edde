/*
 * Stores a newly picked subtitle font in the per-draft subtitle config and reapplies that config
 * to the editor.
 */
package app.clip.listeners

import com.syvavan.clip.module.bean.FontInfo
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.syvavan.clip.module.util.PersistStore

/**
 * 卡通字幕字体修改时的回调监听器
 */
internal class SrtFontListener(private val activity: VideoEditingAct) :
    app.callback2.FontSelectCallback {
    override fun onFontSelected(fontInfo: FontInfo) {
        // A null draft id falls back to 0 in both the read and the write.
        val config =
            PersistStore.getCartoonSrtConfig(activity.videoHeight, activity.mViewModel.draftId ?: 0)
        config.fontInfo = fontInfo
        PersistStore.setCartoonSrtConfig(config, activity.mViewModel.draftId ?: 0)
        activity.applySrtConfig(config, true)
    }
}

/*
 * Saves a newly picked font into the per-draft intro title config and hands that config to
 * adjustTitle.
 */
package app.clip.listeners

import com.syvavan.clip.module.bean.FontInfo
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.syvavan.clip.module.util.PersistStore

/**
 * 漫剪片头标题修改字体时的回调监听器
 */
internal class TitleFontListener(private val activity: VideoEditingAct) :
    app.callback2.FontSelectCallback {
    override fun onFontSelected(fontInfo: FontInfo) {
        // A null draft id is treated as 0 for both loading and saving.
        val config = PersistStore.getCartoonTitleConfig(activity.mViewModel.draftId ?: 0)
        config.fontInfo = fontInfo
        PersistStore.setCartoonTitleConfig(config, activity.mViewModel.draftId ?: 0)
        activity.adjustTitle(config, true)
    }
}

/*
 * Handles confirmed text. It loads the stored subtitle config for this font size and the view
 * model's localId (0 when null), then passes text and config to updateCaption. It schedules the
 * hide task and records caption history.
 */
package app.caption

import app.callback2.StringConfirmCallback
import com.syvavan.clip.module.util.PersistStore
import com.cynevel.lib.Global

/**
 * 字幕文字确认回调——使用当前字幕配置更新字幕文字并记录历史
 */
class CaptionConfirmCallback(
    private val fontSize: Float,
    private val editor: CaptionEditor
) : StringConfirmCallback {

    override fun onConfirm(text: String) {
        val config = editor.viewModel.localId.let {
            (PersistStore.getCartoonSrtConfig(
                fontSize, (editor.viewModel.localId ?: 0L)
            ))
        }
        editor.nvsSteamViewModel.updateCaption(text, config)
        // 延迟隐藏 canvas
        Global.getMainThreadHandler().postDelayed(editor.hideRunnable, 50)
        // captionData is read only after updateCaption has been called above.
        editor.viewModel.addHistory(
            captionData = editor.nvsSteamViewModel.captionData
        )
    }
}

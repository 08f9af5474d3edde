/*
 * Applies live text edits. Text equal to the last value in the shared lastText holder is ignored.
 * Any other text is stored there first, then sent with the stored subtitle config to
 * updateCaption.
 */
package app.caption

import app.callback2.TextChangeCallback
import com.syvavan.clip.module.util.PersistStore
import kotlin.jvm.internal.Ref

/**
 * 实时文字变化回调
 */
class CaptionTextCallback(
    private val lastText: Ref.ObjectRef<String>,
    private val fontSize: Float,
    private val editor: CaptionEditor
) : TextChangeCallback {

    override fun onTextChange(text: String) {
        // 文字未变化则跳过
        if (lastText.element == text) return

        lastText.element = text
        val config = editor.viewModel.localId.let {
            (PersistStore.getCartoonSrtConfig(
                fontSize, (editor.viewModel.localId ?: 0L)
            ))
        }
        editor.nvsSteamViewModel.updateCaption(lastText.element, config)
    }
}

/*
 * Handles title text edits: if the text has changed, it is set as the editor's titleText, appended
 * to the stream view with the stored title config, and saved.
 */
package app.caption

import app.callback2.TextChangeCallback
import com.syvavan.clip.module.util.PersistStore

internal class CaptionTextListener(private val controller: CaptionEditor) : TextChangeCallback {
    override fun onTextChange(text: String) {
        // Returning early means repeated identical text is neither appended again nor saved again.
        if (controller.titleText == text) {
            return
        }
        controller.apply {
            titleText = text
            val loadFontStyle = PersistStore.getCartoonTitleConfig(viewModel.localId ?: 0L)
            nvsSteamViewModel.appendTitle(titleText, loadFontStyle)
            viewModel.saveTitle(titleText)
        }
    }
}

/*
 * On confirm, sets the text as the title, appends it with the stored title config and current
 * scale, and saves it. It then schedules the editor's hideRunnable on the main thread and records
 * the title data in history.
 */
package app.caption

import app.callback2.StringConfirmCallback
import com.syvavan.clip.module.util.PersistStore
import com.cynevel.lib.Global

internal class TitleConfirmListener(private val controller: CaptionEditor) :
        StringConfirmCallback {

    override fun onConfirm(text: String) {
        controller.apply {
            titleText = text
            val loadFontStyle = PersistStore.getCartoonTitleConfig(viewModel.localId ?: 0L)
            nvsSteamViewModel.appendTitle(
                titleText,
                loadFontStyle,
                controller.titleScaleBean
            )
            viewModel.saveTitle(titleText)
            Global.getMainThreadHandler().postDelayed(controller.hideRunnable, 50L)
            // History is added at once, before the hide that was posted 50 ms earlier runs.
            viewModel.addHistory(nvsSteamViewModel.titleData)
        }
    }
}

/*
 * Appends timeline captions through the view model and hands it a callback that adds the cartoon
 * title. The title uses the title config stored for the view model's localId.
 */
package app.jalledex.tasks

import com.syvavan.clip.module.bean.CaptionData
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import com.syvavan.clip.module.util.PersistStore
import com.cynevel.lib.utils.LogUtil

class AppendCaptionsTask(
    private val viewModel: NvsSteamSecondRationViewModel,
    private val captions: List<CartoonTimelineItem>,
    private val title: String?
) {
    suspend fun run() {
        try {
            LogUtil.i(viewModel.TAG, "添加字幕")
            // The title is added only when appendCaption invokes the lambda. Exceptions from
            // either step are printed and not rethrown.
            viewModel.appendCaption(captions, { appendCartoonTitle(title, viewModel) })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun appendCartoonTitle(title: String?, viewModel: NvsSteamSecondRationViewModel) {
        // A null or empty title adds nothing. A null localId reads the config stored under 0.
        if (!title.isNullOrEmpty()) {
            viewModel.appendTitle(title, PersistStore.getCartoonTitleConfig(viewModel.localId ?: 0L), null, false) { }
        }
    }
}

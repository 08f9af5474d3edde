/*
 * Adds the given caption items to the view model, then, once that step calls back, either appends
 * a title built from text or goes straight to preparing playback. The engine manager's prepare()
 * is the final step on both paths, so playback is prepared only after the captions are in.
 */
package app.jalledex.tasks

import com.syvavan.clip.module.bean.CaptionData
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import com.syvavan.clip.module.util.PersistStore
import com.cynevel.lib.utils.LogUtil

/** 添加字幕，完成后添加标题或准备播放的协程闭包 */
internal class AppendCaptionsLambda(
    private val viewModel: NvsSteamSecondRationViewModel,
    private val captions: List<CartoonTimelineItem>,
    private val text: String?,
) {
    suspend operator fun invoke() {
        try {
            LogUtil.i(viewModel.TAG, "添加字幕")
            viewModel.appendCaption(captions) {
                if (!text.isNullOrEmpty()) {
                    // The title style config is looked up by localId, falling back to key 0 when
                    // it is null; prepare() runs only from the title callback.
                    viewModel.appendTitle(text, PersistStore.getCartoonTitleConfig(viewModel.localId ?: 0L), null, false) { NvsSteamManager.getInstance().prepare() }
                } else NvsSteamManager.getInstance().prepare()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Loads the subtitle config for the view model's channel task and posts it to
 * subtitleConfigBeanLiveData as a success or an error.
 */
package app.clip.editing

import com.syvavan.clip.module.manager.nvssteam.SteamConfigManager
import com.syvavan.clip.module.ui.viewmodel.NvsSteamViewModel

class FetchSubtitleConfigLambda(private val viewModel: NvsSteamViewModel) {
    suspend operator fun invoke() {
        try {
            // A null channelInfo or taskId throws here, and it is posted as an error with code -1.
            SteamConfigManager.loadSubtitleConfig(viewModel.channelInfo!!.taskId!!).apply {
                viewModel.subtitleConfigBeanLiveData.postSuccess(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.subtitleConfigBeanLiveData.postError(-1, e.message.orEmpty())
        }
    }
}

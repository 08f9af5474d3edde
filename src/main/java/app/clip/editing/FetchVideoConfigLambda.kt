/*
 * Loads the stored video config for the channel's taskId and posts it, even when null, to
 * videoConfigLiveData as a success.
 */
package app.clip.editing

import com.syvavan.clip.module.bean.VideoConfigBean
import com.syvavan.clip.module.manager.nvssteam.SteamConfigManager
import com.syvavan.clip.module.ui.viewmodel.NvsSteamViewModel

class FetchVideoConfigLambda(private val viewModel: NvsSteamViewModel) {
    suspend operator fun invoke() {
        try {
            val config = SteamConfigManager.loadVideoConfig(viewModel.channelInfo!!.taskId!!) as VideoConfigBean?
            viewModel.videoConfigLiveData.postSuccess(config)
        } catch (e: Exception) {
            // Failures, including a null channelInfo or taskId, are only printed, and nothing is
            // posted.
            e.printStackTrace()
        }
    }
}

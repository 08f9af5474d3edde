package app.clip.editing

import com.syvavan.clip.module.bean.VideoBackgroundConfig
import com.syvavan.clip.module.bean.VideoBlurConfig
import com.syvavan.clip.module.bean.VideoConfigBean
import com.syvavan.clip.module.manager.nvssteam.SteamConfigManager
import com.syvavan.clip.module.ui.viewmodel.NvsSteamViewModel

/**
 * Stores blur and background settings for the current channel's taskId. Either may be null (the
 * presenter that sends them has not always loaded the work's config); a null one leaves the stored
 * one as it is.
 */
class SaveVideoConfigLambda(private val viewModel: NvsSteamViewModel, private val blurConfig: VideoBlurConfig?, private val backgroundConfig: VideoBackgroundConfig?) {
    suspend operator fun invoke() {
        try {
            // A missing channelInfo or taskId throws and is only logged, so nothing is saved.
            val config = SteamConfigManager.loadVideoConfig(viewModel.channelInfo!!.taskId!!) as VideoConfigBean?
            // Create a new config when none is stored yet, otherwise update the stored one
            if (config == null) {
                val newConfig = VideoConfigBean(viewModel.channelInfo!!.taskId!!, blurConfig, backgroundConfig)
                SteamConfigManager.saveVideoConfig(newConfig)
            } else {
                // Other fields of the stored config are kept; blur and background are replaced,
                // each only when given.
                config.apply {
                    // The qualified this is needed because the config has properties with the same
                    // names.
                    this.blurConfig = this@SaveVideoConfigLambda.blurConfig ?: this.blurConfig
                    this.backgroundConfig = this@SaveVideoConfigLambda.backgroundConfig ?: this.backgroundConfig
                    SteamConfigManager.saveVideoConfig(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

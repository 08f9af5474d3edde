/*
 * Reads the color axis from SteamConfigManager and posts it as a success value on the model's
 * background color state.
 */
package app.clip.editing

import com.syvavan.clip.module.manager.nvssteam.SteamConfigManager
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel

class BackgroundColorLoader(private val model: VideoEditingVModel) {
    fun load() {
        try {
            val colors = SteamConfigManager.loadColorAxis()
            model.backgroundColorStateLiveData.postSuccess(colors)
        } catch (e: Exception) {
            // Failures are only printed; no error state is posted.
            e.printStackTrace()
        }
    }
}

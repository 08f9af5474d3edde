/*
 * Sets the shared NvsSteamManager's background music to the given track's URL at the given volume,
 * in one call.
 */
package app.jalledex.tasks

import com.syvavan.clip.module.bean.BgmInfo
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager

class SetBgmVolumeTask(
    private val bgmInfo: BgmInfo,
    private val volume: Float
) {
    fun run() {
        NvsSteamManager.getInstance().setBgmMusic(bgmInfo.url, volume)
    }
}

/*
 * Sets the shared NvsSteamManager's background music to a local media file, using its real path
 * and the given volume.
 */
package app.jalledex.tasks

import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.luck.picture.lib.entity.LocalMedia

class SetLocalMediaBgmTask(
    private val media: LocalMedia,
    private val volume: Float
) {
    fun run() {
        NvsSteamManager.getInstance().setBgmMusic(media.getRealPath(), volume)
    }
}

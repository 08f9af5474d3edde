/*
 * Suspends while the shared NvsSteamManager clears its background music.
 */
package app.jalledex.tasks

import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager

class CleanBgmMusicTask {
    suspend fun run() {
        NvsSteamManager.getInstance().cleanBgmMusic()
    }
}

/*
 * Deletes expired entries from four cache directories, giving each the same age limit through
 * CacheCleaner.deleteExpired.
 */
package app.clip.editing

import app.media.PathConfig
import com.cynevel.lib.Global

suspend fun clearCacheSuspendLambda() {
    // One try covers all four calls, so a failure in any step skips the directories after it.
    try {
        val aiCachePath = Global.context.filesDir.path + "/cache/worker/ai"
        val workerAiPath = Global.externalCacheDir + "worker/ai"
        val videoCachePath = Global.externalCacheDir + "cache/video"

        // 过期时间：8 天（691200000 毫秒）
        CacheCleaner.deleteExpired(aiCachePath, 691200000L)
        CacheCleaner.deleteExpired(workerAiPath, 691200000L)
        CacheCleaner.deleteExpired(PathConfig.textDir, 691200000L)
        CacheCleaner.deleteExpired(videoCachePath, 691200000L)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

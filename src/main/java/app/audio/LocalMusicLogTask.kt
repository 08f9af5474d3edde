/*
 * Reads the stored local-music setting from the video database and logs it under the view model's
 * tag, as a task run with a coroutine scope; any exception is printed and swallowed.
 */
package app.audio

import com.syvavan.clip.module.ui.dialog.musicset.MusicSetViewModel
import com.syvavan.clip.module.widget.textwatermark.VideoDatabase
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import kotlinx.coroutines.CoroutineScope

class LocalMusicLogTask(private val mViewModel: MusicSetViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; run is not suspending, so the query blocks the calling thread.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    fun run() {
        try {
            val localMusic = VideoDatabase.migrationOne.getDatabase(Global.getContext())
                .videoDao().queryLocalMusicSetting("LocalMusic")
            LogUtil.i(mViewModel.TAG, "localMusic = $localMusic")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

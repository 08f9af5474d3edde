/*
 * Reads the stored "LocalMusic" setting record, which may be null, in the caller's coroutine
 * context, then passes it to RefreshMusicListJob on the main thread.
 */
package app.callback2

import com.syvavan.clip.module.widget.textwatermark.VideoDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearUrlRecordJob(
    private val fragment: BackgroundMusicDialog
) {
    suspend fun run() {
        val savedRecord = VideoDatabase.getDatabase(fragment.requireActivity()).videoDao()
            .queryLocalMusicSetting("LocalMusic")

        withContext(Dispatchers.Main) {
            RefreshMusicListJob(fragment, savedRecord).run()
        }
    }
}

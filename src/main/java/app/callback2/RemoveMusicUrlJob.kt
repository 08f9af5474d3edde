package app.callback2

import com.syvavan.clip.module.bean.MusicRequestItemBean
import com.syvavan.clip.module.widget.textwatermark.VideoDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveMusicUrlJob(
    private val fragment: BackgroundMusicDialog,
    private val musicItem: MusicRequestItemBean
) {
    suspend fun run() {
        val savedRecord = VideoDatabase.getDatabase(fragment.requireActivity()).videoDao()
            .queryLocalMusicSetting("LocalMusic")
        // With no record or an empty value, nothing is written.
        if (savedRecord != null && savedRecord.value.isNotEmpty()) {
            // The stored value is a "|"-joined URL list. Entries equal to the URL are dropped
            // and the rest are joined again. Example: "a|b" removing "b" gives "a", and removing
            // "a" gives "b".
            val newValue = savedRecord.value.split("|")
                .filter { it != musicItem.url }
                .joinToString("|")
            savedRecord.value = newValue

            VideoDatabase.getDatabase(fragment.requireActivity()).videoDao()
                .update(savedRecord)
        }

        withContext(Dispatchers.Main) {
        }
    }
}

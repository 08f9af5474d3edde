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
            // The stored value is a "|"-joined URL list. Trying "|url" first, then "url|", removes
            // the separator with the entry. Example: "a|b" removing "b" gives "a", and removing
            // "a" gives "b".
            val newValue = when {
                savedRecord.value.contains("|${musicItem.url}") ->
                    savedRecord.value.replace("|${musicItem.url}", "")
                savedRecord.value.contains("${musicItem.url}|") ->
                    savedRecord.value.replace("${musicItem.url}|", "")
                else ->
                    savedRecord.value.replace("${musicItem.url}", "")
            }
            savedRecord.value = newValue

            VideoDatabase.getDatabase(fragment.requireActivity()).videoDao()
                .update(savedRecord)
        }

        withContext(Dispatchers.Main) {
        }
    }
}

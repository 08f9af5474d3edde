/*
 * Adds a local music path to one "LocalMusic" settings row whose value holds paths joined by "|".
 * It inserts the row if it is absent, and updates the row only when the path is new.
 */
package app.callback2

import app.font.SettingEntity
import com.syvavan.clip.module.widget.textwatermark.VideoDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Appends a local music path to the stored "|"-separated list, creating the record if needed
suspend fun BackgroundMusicDialog.saveLocalMusic(localPath: String) {
    val dao = VideoDatabase.getDatabase(requireActivity()).videoDao()

    val localMusicSettingName = "LocalMusic"
    var localMusic = dao.queryLocalMusicSetting(localMusicSettingName)
    if (localMusic == null) {
        localMusic = SettingEntity()
        localMusic.name = localMusicSettingName
        localMusic.value = localPath
        dao.insert(localMusic)
    } else {
        val musicRecords = localMusic.value
        // An empty value gets the path alone, so there is no leading separator. Otherwise, an
        // exact match among the split entries skips the write; for example, "a|b" plus "b" stays
        // unchanged.
        if (musicRecords.isNotEmpty()) {
            val musicArray = musicRecords.split("|")
            if (!musicArray.contains(localPath)) {
                localMusic.value = "$musicRecords|$localPath"
                dao.update(localMusic)
            }
        } else {
            localMusic.value = localPath
            dao.update(localMusic)
        }
    }

    withContext(Dispatchers.Main) {
    }
}

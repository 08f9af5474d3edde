/*
 * Writes historyEmojiList as JSON to "emoji_history", overwriting the file with the list's current
 * order. LoadHistoryEmojisCoroutine reads the same file back.
 */
package app.emoji.edit

import app.media.PathConfig
import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoViewModel
import com.syvavan.clip.module.util.GsonUtil

internal class SaveHistoryEmojisCoroutine(private val viewModel: EmojiToVideoViewModel) {
    suspend fun run() {
        val emojis = viewModel.historyEmojiList
        val json = GsonUtil.toJson(emojis)
        PathConfig.SpeedHolder
            .instance
            .writeTextFile("emoji_history", json)
    }

}

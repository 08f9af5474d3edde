/*
 * Loads the emoji usage history into the view model. On the first load it reads the
 * "emoji_history" file, parses it as a JSON list of CardEmojiData, orders it with
 * LastUsedTimeComparator, and keeps only non-null entries that filterExistingLocalEmojis accepts.
 * Every run then re-sorts the list with EmojiUsageComparator and posts it as success.
 * SaveHistoryEmojisCoroutine writes the same file.
 */
package app.emoji.edit

import app.media.PathConfig
import com.syvavan.clip.module.bean.CardEmojiData
import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.google.gson.reflect.TypeToken

internal class LoadHistoryEmojisCoroutine(private val viewModel: EmojiToVideoViewModel) {
    suspend fun run() {
        // A non-empty list skips the disk read, so later runs reuse and re-sort the in-memory
        // list.
        if (viewModel.historyEmojiList.isEmpty()) {
            val list: List<CardEmojiData?>
            val emojis: String? = PathConfig.SpeedHolder
                .instance
                .readTextFile("emoji_history")
            if (emojis == null) {
                list = emptyList<CardEmojiData?>()
            } else {
                // A parse exception or a null result yields an empty history; no error is posted.
                list = try {
                    // The parameterized type tells Gson the element class, which a plain
                    // MutableList class cannot carry.
                    val type: java.lang.reflect.Type =
                        TypeToken.getParameterized(MutableList::class.java, CardEmojiData::class.java)
                            .getType()
                    GsonUtil.fromJson<MutableList<CardEmojiData?>?>(emojis, type)?.sortedWith(
                        LastUsedTimeComparator()
                    )
                        ?: emptyList()
                } catch (e: Exception) {
                    e.printStackTrace()
                    emptyList<CardEmojiData?>()
                }
            }
            viewModel.historyEmojiList.clear()
            viewModel.historyEmojiList.addAll(viewModel.filterExistingLocalEmojis(list.filterNotNull()))
        }

        val historyList = viewModel.historyEmojiList
        if (historyList.size > 1) {
            historyList.sortWith(EmojiUsageComparator())
        }

        // Posts the view model's own mutable list, not a snapshot.
        viewModel.historyEmojiLiveData.postSuccess(viewModel.historyEmojiList)
    }

}

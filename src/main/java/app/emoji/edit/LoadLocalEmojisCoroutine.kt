/*
 * Reads the "local_emojis" file once, while localEmojiList is empty. Entries that are null or
 * rejected by filterExistingLocalEmojis are dropped, and the list is posted as success. Unlike the
 * history loader, this loader does not sort, and a parse exception is not caught, so it leaves
 * run.
 */
package app.emoji.edit

import app.media.PathConfig
import com.syvavan.clip.module.bean.CardEmojiData
import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.google.gson.reflect.TypeToken

internal class LoadLocalEmojisCoroutine(private val viewModel: EmojiToVideoViewModel) {
    suspend fun run() {
        if (viewModel.localEmojiList.isEmpty()) {
            var list = emptyList<CardEmojiData?>()
            val emojis = PathConfig.SpeedHolder
                .instance
                .readTextFile("local_emojis")
            // A missing file leaves the list empty, and an empty list is still posted.
            emojis?.let {
                val type = TypeToken.getParameterized(MutableList::class.java, CardEmojiData::class.java).getType()
                list = GsonUtil.fromJson<MutableList<CardEmojiData?>?>(it, type) ?: emptyList()
            }
            viewModel.localEmojiList.clear()
            viewModel.localEmojiList.addAll(viewModel.filterExistingLocalEmojis(list.filterNotNull()))
        }
        viewModel.localEmojiLiveDataData.postSuccess(viewModel.localEmojiList)
    }

}

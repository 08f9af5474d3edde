/*
 * Serializes the view model's whole local emoji list to JSON and writes it through TextFileStore
 * under the name local_emojis, so each call stores the full current list.
 */
package app.emoji.edit

import app.media.TextFileStore
import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoViewModel
import com.syvavan.clip.module.util.GsonUtil

/**
 * 保存本地表情包协程
 *
 * 将本地表情包列表持久化存储
 */
class SaveLocalEmojiCoroutine(
    private val viewModel: EmojiToVideoViewModel    // ViewModel 引用
) {

    /** 执行保存本地表情包列表 */
    suspend operator fun invoke() {
        val jsonArray = viewModel.localEmojiList
        TextFileStore.instance.writeTextFile("local_emojis", GsonUtil.toJson(jsonArray))
    }
}

/*
 * Searches emojis by keyword by sending a message through MessageManager and publishing the reply
 * on the view model's search LiveData. The request asks for items from index 0 with a page size of
 * 200. A null reply posts an error, and a String reply is parsed as a JSON list of CardEmojiData
 * and posted as success.
 */
package app.emoji.edit

import android.os.Message
import com.syvavan.clip.module.bean.CardEmojiData
import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.libcore.manager.message.MessageManager
import com.google.gson.reflect.TypeToken
import com.cynevel.lib.utils.LogUtil

/**
 * 搜索表情包协程
 *
 * 根据关键词搜索表情包列表
 */
class SearchEmojiCoroutine(
    private val keyword: String,    // 搜索关键词
    private val viewModel: EmojiToVideoViewModel
) {

    /** 执行搜索表情包 */
    suspend operator fun invoke() {
        val message = Message()
        message.what = 1001
        val parameters: MutableMap<String, Any?> = mutableMapOf<String, Any?>()
        parameters["keyword"] = keyword
        parameters["startIndex"] = "0"
        parameters["pageSize"] = "200"
        message.obj = parameters
        // The result is read from the obj of the returned Message, so the handler must answer
        // before sendMessage returns.
        val sendMessage = MessageManager.getInstance().sendMessage(message)
        val data = sendMessage?.obj
        LogUtil.i(viewModel.TAG, "表情包数据:$data")
        when {
            data == null -> viewModel.searchEmojiResultLiveData.postError(-1, "暂无对应表情包")
            data is String -> {
                // Builds the generic MutableList<CardEmojiData> type that Gson needs, because a
                // plain class literal loses the element type.
                val cardEmojiType = TypeToken.getParameterized(
                    MutableList::class.java,
                    CardEmojiData::class.java
                ).type
                val cardEmojiListData = GsonUtil.fromJson<MutableList<CardEmojiData>>(data, cardEmojiType)
                viewModel.searchEmojiResultLiveData.postSuccess(cardEmojiListData!!)
            }
        }
    }
}

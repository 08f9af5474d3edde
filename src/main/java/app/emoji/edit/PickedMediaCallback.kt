/*
 * Turns picker results into local emoji entries. Each picked item with a non-empty realPath
 * becomes a CardEmojiData tagged with the channel's taskId and put at the front of the view
 * model's local list. The whole list is then posted and saved. Cancelling does nothing.
 */
package app.emoji.edit

import com.syvavan.clip.module.bean.CardEmojiData
import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoViewModel
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.cynevel.lib.Global

/**
 * 选择媒体结果回调
 *
 * 处理图片选择器返回的结果，将选中的图片添加到本地表情包列表
 */
class PickedMediaCallback(
    private val viewModel: EmojiToVideoViewModel    // ViewModel 引用
) : OnResultCallbackListener<LocalMedia> {

    /** 选择图片成功回调 */
    override fun onResult(result: ArrayList<LocalMedia>?) {
        // A null result adds nothing. Items are handled in picker order and each is inserted at
        // index 0, so picking A then B leaves the list as B, A, then the older entries.
        result?.forEach {
            // 用户选择打回来的图片链接为真实地址，然后暂存
            if (it.realPath.isNotEmpty()) {
                val cardEmojiData = CardEmojiData()
                cardEmojiData.url = it.realPath
                cardEmojiData.id = Global.createUid()
                cardEmojiData.isLocal = true
                cardEmojiData.workId = viewModel.channelInfo.taskId
                viewModel.localEmojiList.add(0, cardEmojiData)
                viewModel.localEmojiLiveDataData.postSuccess(viewModel.localEmojiList)
                viewModel.saveLocalEmojiData()
            }
        }
    }

    /** 取消选择回调 */
    override fun onCancel() {
    }
}

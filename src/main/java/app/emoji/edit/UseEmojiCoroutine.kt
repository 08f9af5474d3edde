/*
 * Makes an emoji ready for use and records it in history. A remote emoji is downloaded first and
 * then marked local. The file must exist before the history list is updated and the emoji is
 * posted as success. userEmojiLiveData goes from loading to either error or success, and history
 * is saved only on success.
 */
package app.emoji.edit

import app.base.FileUtils
import ui.timeline.LogHelper
import com.syvavan.clip.module.bean.CardEmojiData
import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoViewModel
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil

/**
 * 使用表情包协程
 *
 * 处理表情包选择后的逻辑，包括下载远程表情包、
 * 更新使用时间戳和历史记录。
 */
class UseEmojiCoroutine(
    private val viewModel: EmojiToVideoViewModel,   // ViewModel引用
    private val emojiData: CardEmojiData            // 表情包数据
) {

    /** 执行使用表情包 */
    suspend operator fun invoke() {
        viewModel.userEmojiLiveData.postLoading()
        // An emoji without an id gets a new one, so the history lookup below can match it on later
        // uses.
        if (emojiData.id.isEmpty()) {
            emojiData.id = Global.createUid()
        }
        val currentMillis = System.currentTimeMillis()
        if (!emojiData.isLocal) {
            // 远程表情包需要先下载
            viewModel.userEmojiLiveData.postLoading("替换表情包中...")
            LogHelper.log("开始下载：", emojiData.url, viewModel.TAG)
            emojiData.url = viewModel.downloadUrl(emojiData.url!!)
            LogUtil.i(viewModel.TAG, "下载完成:${emojiData.url}")
            emojiData.isLocal = true
        }
        if (!FileUtils.fileExists(emojiData.url?:"")) {
            // 判定此文件是否存在
            viewModel.userEmojiLiveData.postError(-1, "当前文件不存在")
        } else {
            // 历史中已有相同表情包则更新，否则添加
            val oldEmoji = viewModel.historyEmojiList.firstOrNull { it.id == emojiData.id }
            // When the id is already in history, the stored entry is updated in place and
            // emojiData itself is not added, so no duplicate entry is created for that id.
            if (oldEmoji != null) {
                oldEmoji.lastUsedTimestamp = currentMillis
                oldEmoji.url = emojiData.url
                oldEmoji.isLocal = true
            } else {
                // 保存历史记录
                emojiData.lastUsedTimestamp = currentMillis
                viewModel.historyEmojiList.add(emojiData)
            }
            if (viewModel.historyEmojiList.size > 1) {
                // 按照时间排序
                viewModel.historyEmojiList.sortWith(RecentEmojiComparator())
            }
            // 替换表情包
            viewModel.userEmojiLiveData.postSuccess(emojiData)
            viewModel.saveHistoryEmojiData()
        }
    }
}

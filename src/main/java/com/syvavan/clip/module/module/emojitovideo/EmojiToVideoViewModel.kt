/*
 * Holds the emoji-to-video editing state: the loaded draft plus LiveData for search results,
 * uploaded emojis, history emojis and emoji replacement. Most operations pass this ViewModel to a
 * coroutine object run by launchIO, which reports into the given LiveData when one is supplied.
 * The delete methods change the backing lists, post them, and then persist them through the
 * matching save coroutine. Draft loading is delegated to WorkInfoViewModel, while saving returns a
 * fresh LiveData on each call.
 */
package com.syvavan.clip.module.module.emojitovideo

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.base.FileUtils
import app.callback2.ConstantsHolder
import app.emoji.edit.LoadHistoryEmojisCoroutine
import app.emoji.edit.LoadLocalEmojisCoroutine
import app.emoji.edit.PickedMediaCallback
import app.emoji.edit.SaveDraftCoroutine
import app.emoji.edit.SaveHistoryEmojisCoroutine
import app.emoji.edit.SaveLocalEmojiCoroutine
import app.emoji.edit.SearchEmojiCoroutine
import app.emoji.edit.UseEmojiCoroutine
import com.syvavan.clip.module.bean.CardEmojiData
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.ui.viewmodel.WorkInfoViewModel
import com.syvavan.libcore.livedata.SingleStateLiveData
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.cynevel.basekotlinui.livedata.StateLiveData
import java.lang.ref.WeakReference

//表情转视频ViewModel
class EmojiToVideoViewModel : WorkInfoViewModel() {
    /**
     * 草稿
     */
    var cartoonDraft: CartoonDraft? = null
    /**
     * Receives the draft load started by loadEmojiToVideoData. The activity reads loading, success
     * and error states from it.
     */
    val emojiLiveData = StateLiveData<CartoonDraft>()
    //搜索到的表情
    val searchEmojiResultLiveData = StateLiveData<MutableList<CardEmojiData>>()
    //本地表情
    val localEmojiLiveDataData = StateLiveData<MutableList<CardEmojiData>>()
    /**
     * Backing list for uploaded emojis. deleteUploadedEmoji removes entries from it and then posts
     * and persists it.
     */
    val localEmojiList = mutableListOf<CardEmojiData>()
    //历史表情
    val historyEmojiLiveData = StateLiveData<MutableList<CardEmojiData>>()
    /**
     * Backing list for history emojis, handled the same way by deleteHistoryEmoji.
     */
    val historyEmojiList = mutableListOf<CardEmojiData>()
    //表情命令，用于接收表情更换
    val userEmojiLiveData = SingleStateLiveData<CardEmojiData>()


    /**
     * 过滤本地表情列表，移除本地文件不存在的表情
     * @param emojis 待过滤的表情列表
     * @return 过滤后的有效表情列表（仅包含本地文件存在的表情）
     */
    fun filterExistingLocalEmojis(emojis: List<CardEmojiData>): List<CardEmojiData> {
        // Keeps only emojis whose url names an existing file, preserving their order and logging
        // each one that is dropped.
        return emojis.filter { emoji ->
            val localPath = emoji.url ?: ""
            val exists = FileUtils.fileExists(localPath)
            if (!exists) {
                Log.w("EmojiFilter", "本地文件不存在，已移除表情：$localPath")
            }
            exists
        }
    }


    /**
     * 搜索表情
     * @param keyword 搜索关键词
     */
    fun searchEmojiRes(keyword: String) {
        // The coroutine object is invoked directly, and launchIO reports its outcome into
        // searchEmojiResultLiveData.
        launchIO(searchEmojiResultLiveData) { SearchEmojiCoroutine(keyword, this@EmojiToVideoViewModel)() }
    }

    /**
     * 读取草稿
     * @param weakReference
     * @param taskId
     */
    fun loadEmojiToVideoData(
        weakReference: WeakReference<FragmentActivity?>,
        taskId: String
    ) {
        // Uses the shared work-info loader, which posts its states into emojiLiveData.
        loadWorkInfoTask(weakReference, emojiLiveData, taskId)
    }

    /**
     * 保存草稿
     * @return 保存结果 StateLiveData ，true保存成功
     */
    fun saveEmojiToVideoData(): StateLiveData<Boolean> {
        val saveResult: StateLiveData<Boolean> = StateLiveData<Boolean>()
        // The returned saveResult is passed as the state target. Callers observe only the
        // returned saveResult.
        launchIO(saveResult) { SaveDraftCoroutine(this@EmojiToVideoViewModel, saveResult).run() }
        return saveResult
    }

    /**
     * 加载上传表情
     */
    fun getUploadedEmojis() {
        launchIO(localEmojiLiveDataData) { LoadLocalEmojisCoroutine(this@EmojiToVideoViewModel).run() }
    }

    /**
     * 加载表情历史
     */
    fun getEmojiHistory() {

        launchIO(historyEmojiLiveData) { LoadHistoryEmojisCoroutine(this@EmojiToVideoViewModel).run() }
    }

    /**
     * 保存历史记录
     */
    fun saveHistoryEmojiData() {
        // This launch is not tied to any LiveData, so the caller gets no state back for this save.
        launchIO { SaveHistoryEmojisCoroutine(this@EmojiToVideoViewModel).run() }
    }

    /**保存本地记录*/
    fun saveLocalEmojiData() {
        launchIO { SaveLocalEmojiCoroutine(this@EmojiToVideoViewModel)() }
    }

    /**删除历史记录里的表情*/
    fun deleteHistoryEmoji(emoji: MutableList<CardEmojiData>) {

        // 从 list 中移除被删除的项
        historyEmojiList.removeAll(emoji)
        // removeAll drops every entry equal to any of the given emojis. The list is posted before
        // it is persisted.
        historyEmojiLiveData.postSuccess(historyEmojiList)
        saveHistoryEmojiData()

    }

    /**删除已上传的表情*/
    fun deleteUploadedEmoji(emojis: MutableList<CardEmojiData>) {
        // 从 list 中移除被删除的项
        localEmojiList.removeAll(emojis)
        // The same order as the history deletion: update the list, post it, then persist it.
        localEmojiLiveDataData.postSuccess(localEmojiList)
        saveLocalEmojiData()
    }


    /**选择一个历史表情*/
    fun useHistoryEmoji(emoji: CardEmojiData) {
        // The launch reports no state here. The chosen emoji is handled entirely inside
        // UseEmojiCoroutine.
        launchIO { UseEmojiCoroutine(this@EmojiToVideoViewModel, emoji)() }
    }

    /**上传表情*/
    fun uploadEmoji(weakReference: WeakReference<FragmentActivity>) {
        // 从相册选择
        PictureSelector.create(weakReference.get())
            .openGallery(SelectMimeType.ofImage())
            .isGif(true)
            .setSelectionMode(1)
            .setImageEngine(ConstantsHolder.DEFAULT)
            .forResult(PickedMediaCallback(this))
    }


}

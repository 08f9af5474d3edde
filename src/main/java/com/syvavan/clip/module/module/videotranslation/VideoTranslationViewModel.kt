package com.syvavan.clip.module.module.videotranslation

import app.editmenu.createDraft

import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.syvavan.clip.module.util.GsonUtil
import com.cynevel.basekotlinui.livedata.StateLiveData

class VideoTranslationViewModel : VideoEditingVModel() {

    val videoLiveData = StateLiveData<CartoonDraft>()

    override val TAG = "VideoTranslationViewModel"

    var currentTaskId: String? = null
    var currentCartoonDraft: CartoonDraft? = null

    fun createVideo(
        taskId: String,
        videoPath: String?,
        audioPath: String?,
        translatedContentUrl: String?
    ) {
        launchIO(videoLiveData) { createDraft(this@VideoTranslationViewModel, videoPath, translatedContentUrl, taskId, audioPath) }
    }

    suspend fun getDraft(taskId: String): CartoonDraft? {
        // Returns null when there is no work info or no original; otherwise the original is parsed
        // as JSON.
        return getWorkInfo(taskId)?.original?.let {
            GsonUtil.fromJson(it, CartoonDraft::class.java)
        }
    }

    suspend fun saveDraft(taskId: String, cartoonDraft: CartoonDraft) {
        saveVideoDataToLocal(taskId, cartoonDraft)
    }

    fun saveVideoData(): StateLiveData<Boolean> {
        // A fresh LiveData per call keeps each save's state apart; callers must observe the
        // returned instance.
        val liveData = StateLiveData<Boolean>()
        launchIO(liveData) { app.editmenu.saveDraft(this@VideoTranslationViewModel, liveData) }
        return liveData
    }
}

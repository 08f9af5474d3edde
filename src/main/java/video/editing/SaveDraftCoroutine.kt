package video.editing

import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingViewModelV2
import com.cynevel.basekotlinui.livedata.StateLiveData

// 保存草稿
suspend fun VideoEditingViewModelV2.saveDraft(taskId: String,resultLiveData: StateLiveData<Boolean>) {
    try {
        // The draft is stored under the given taskId; a missing draft is caught here and posted as
        // error -1.
        saveVideoDataToLocal(taskId, cartoonDraft!!)
    } catch (e: Exception) {
        e.printStackTrace()
        resultLiveData.postError(-1, e.message)
        return
    }
    // Success is posted only after the save worked; a failure while posting becomes an error too.
    try {
        resultLiveData.postSuccess(true)
    } catch (e: Exception) {
        e.printStackTrace()
        resultLiveData.postError(-1, e.message)
    }
}

/*
 * Saves the view model's current draft locally and reports the result through state LiveData.
 * Cache data is cleared first; if there is no draft, error -1 is posted, otherwise success.
 */
package app.editmenu

import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.module.videotranslation.VideoTranslationViewModel
import com.cynevel.basekotlinui.livedata.StateLiveData

suspend fun saveDraft(
    model: VideoTranslationViewModel,
    data: StateLiveData<Boolean>
) {
    model.clearCacheFileData()
    if (model.currentCartoonDraft == null) {
        data.postError(-1, "数据异常")
        return
    }
    model.saveVideoDataToLocal(model.currentCartoonDraft!!.taskId!!, model.currentCartoonDraft!!)
    data.postSuccess(true)
}

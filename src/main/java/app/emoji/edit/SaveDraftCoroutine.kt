/*
 * Saves the view model's cartoon draft locally under its taskId and reports the outcome through
 * liveData. It posts error -1 when there is no draft and true on success.
 */
package app.emoji.edit

import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoViewModel
import com.cynevel.basekotlinui.livedata.StateLiveData

internal class SaveDraftCoroutine(
    private val viewModel: EmojiToVideoViewModel,
    private val liveData: StateLiveData<Boolean>
) {
    suspend fun run() {
        // Cache data is cleared even when the draft is missing.
        viewModel.clearCacheFileData()
        if (viewModel.cartoonDraft == null) {
            liveData.postError(-1, "数据异常")
            return
        }
        viewModel.saveVideoDataToLocal(
            viewModel.cartoonDraft!!.taskId!!,
            viewModel.cartoonDraft!!
        )
        liveData.postSuccess(true)
    }

}

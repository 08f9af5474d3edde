/*
 * Builds a suspend block that posts loading to videoLiveData and calls loadVideoDraft. Only when
 * that returns false does it post success with cartoonDraft, which must be non-null.
 */
package app.wrapper

import com.syvavan.clip.module.ui.deduplicationedit.DeduplicationEditViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 加载视频草稿；未被加载流程处理时发布当前草稿
 */
fun DeduplicationEditViewModel.recognitionSubtitleLambda(
    subtitlePath: String,
    videoPath: String?
): suspend CoroutineScope.() -> Unit = {
    videoLiveData.postLoading()
    if (!loadVideoDraft(
            subtitlePath,
            this@recognitionSubtitleLambda,
            this,
            videoPath
        )
    ) {
        videoLiveData.postSuccess(cartoonDraft!!)
    }
}

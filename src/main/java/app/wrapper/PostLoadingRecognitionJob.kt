/*
 * Posts a loading state to workInfoLiveData, then runs subtitle recognition for the option and
 * time range inline, with no gate.
 */
package app.wrapper

import com.syvavan.clip.module.ui.deduplicationedit.DeduplicationEditViewModel

/**
 * 语音识别流程 C：不经 `checkPoint` 校验，直接发 Loading 后在当前协程中执行识别。
 */
suspend fun DeduplicationEditViewModel.postLoadingRecognitionJob(
    optionId: String,
    startTimeMs: Long,
    endTimeMs: Long,
) {
    this.workInfoLiveData.postLoading()
    realRecognitionSubtitle(optionId, startTimeMs, endTimeMs)
}

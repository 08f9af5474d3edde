/*
 * Posts a loading state to workInfoLiveData, then gates subtitle recognition for the option and
 * time range through checkPoint. If checkPoint returns false, recognition runs inline. The
 * callback passed to checkPoint runs the same recognition through launchIO.
 */
package app.wrapper

import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.ui.deduplicationedit.DeduplicationEditViewModel
import com.cynevel.basekotlinui.livedata.StateLiveData
import java.lang.ref.WeakReference

/**
 * 语音识别流程 A：先发 Loading，再经 `checkPoint` 校验后执行识别。
 *
 * - `checkPoint(viewRef, "", "13", workInfoLiveData, ...)` 的回调会通过
 *   `launchIO` 执行 `realRecognitionSubtitle`；
 * - `checkPoint` 返回 `true` 时直接结束，否则在当前协程中执行识别。
 */
suspend fun DeduplicationEditViewModel.checkPointRecognitionJob(
    viewRef: WeakReference<*>,
    optionId: String,
    startTimeMs: Long,
    endTimeMs: Long
) {
    this.workInfoLiveData.postLoading()
    val canExecute = checkPoint(viewRef, "", "13", this.workInfoLiveData, {
        // The callback does not run recognition itself; it starts a new launchIO job tied to
        // workInfoLiveData with the same option and time range.
        launchIO(this.workInfoLiveData) {
            realRecognitionSubtitle(optionId, startTimeMs, endTimeMs)
        }
    })
    if (canExecute) return
    realRecognitionSubtitle(optionId, startTimeMs, endTimeMs)
}

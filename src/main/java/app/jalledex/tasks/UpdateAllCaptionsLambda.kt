/*
 * Rewrites every caption from the given timeline items into the view model's existing captionData,
 * logs the elapsed milliseconds, then fires the optional callback.
 */
package app.jalledex.tasks

import com.syvavan.clip.module.bean.CaptionData
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import com.cynevel.lib.utils.LogUtil

/** 更新全部字幕并回调的协程闭包 */
internal class UpdateAllCaptionsLambda(
    private val viewModel: NvsSteamSecondRationViewModel,
    private val captions: List<CartoonTimelineItem>,
    private val callback: (() -> Unit)?,
) {
    fun updateAllCaptions() {
        val startTime = System.currentTimeMillis()
        // captionData must already be set: the !! throws otherwise, and nothing here catches it.
        viewModel.updateAllCaption(captions, viewModel.captionData!!, false)
        LogUtil.i(viewModel.TAG, "字幕添加耗时：${System.currentTimeMillis() - startTime}")
        callback?.invoke()
    }
}

/*
 * Runs one text regeneration for sourceText against a shared view model. It calls checkPoint
 * first, and calls realRebuildRewrite directly only when that check returns false. Failures of
 * either call become an error state with code -1 on plotExplanationListLiveData.
 */
package app.jalledex.tasks

import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.libcore.util.networkutil.ResponseThrowable
import com.cynevel.lib.utils.LogUtil
import java.lang.ref.WeakReference

class RebuildRewriteTask(
    private val viewModel: VideoSecondRationViewModel,
    private val pointRef: WeakReference<*>,
    private val sourceText: String
) {

    suspend fun run() {
        try {
            LogUtil.i(viewModel.TAG, "重新生成文案")

            LogUtil.i(viewModel.TAG, "检查积分")
            // The lambda passed in makes the same realRebuildRewrite call as the line below, bound
            // to this sourceText.
            val result = viewModel.checkPoint(pointRef, sourceText, "15", viewModel.plotExplanationListLiveData, rebuildRewrite(viewModel, sourceText))
            if (result) return
            viewModel.realRebuildRewrite(sourceText)

        } catch (e: ResponseThrowable) {
            e.printStackTrace()
            viewModel.plotExplanationListLiveData.postError(-1, e.errMsg)
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.plotExplanationListLiveData.postError(-1, e.message)
        }
    }

    private companion object {
        fun rebuildRewrite(model: VideoSecondRationViewModel, s: String): () -> Unit = {
            model.realRebuildRewrite(s)
        }
    }
}

/*
 * Regenerates the plot explanation script. It puts the plot list live data into loading, sends the
 * rewrite request, marks the narration as synced to the cloud, and then loads the work under the
 * task id that came back. Any failure is posted to the same live data as an error with code -1.
 */
package app.jalledex.tasks

import com.syvavan.clip.module.bean.httpbean.Txt2ImgResp
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.libcore.util.networkutil.ResponseThrowable
import com.cynevel.lib.utils.LogUtil

/**
 * 重新生成剧情讲解文案任务
 */
class RewriteScriptTask(
    private val viewModel: VideoSecondRationViewModel,
    private val script: String,
) {

    suspend fun run() {
        try {
            viewModel.plotExplanationListLiveData.postLoading()
            LogUtil.i(viewModel.TAG, "真正开始重新生成文案")

            val resp = viewModel.synRequestRewrite(script) as Txt2ImgResp

            // narrateData must already be set. A null value throws here, the work is not loaded,
            // and the error is posted.
            viewModel.narrateData!!.isSynCloud = true
            viewModel.loadWorkInfo(resp.taskId)
        } catch (e: ResponseThrowable) {
            e.printStackTrace()
            viewModel.plotExplanationListLiveData.postError(-1, e.errMsg)
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.plotExplanationListLiveData.postError(-1, e.message)
        }
    }
}

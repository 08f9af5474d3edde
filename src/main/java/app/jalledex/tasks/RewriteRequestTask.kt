/*
 * Sends one rewrite request for prompt and reports the outcome only on the caller's
 * resultLiveData. Success carries the returned taskId, and failures post code -1.
 */
package app.jalledex.tasks

import com.syvavan.clip.module.bean.httpbean.Txt2ImgResp
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.libcore.util.networkutil.ResponseThrowable
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.utils.LogUtil

class RewriteRequestTask(
    private val viewModel: VideoSecondRationViewModel,
    private val prompt: String,
    private val resultLiveData: StateLiveData<String>
) {

    suspend fun run() {
        try {
            LogUtil.i(viewModel.TAG, "开始文案生成:${prompt}")
            // A null response fails the !! check and lands in the generic catch, which posts a
            // fixed message instead of the exception text.
            val data: Txt2ImgResp = viewModel.synRequestRewrite(prompt, resultLiveData)!!
            resultLiveData.postSuccess(data.taskId)
        } catch (e: ResponseThrowable) {
            e.printStackTrace()
            resultLiveData.postError(-1, e.errMsg)
        } catch (e: Exception) {
            e.printStackTrace()
            resultLiveData.postError(-1, "创建失败")
        }
    }
}

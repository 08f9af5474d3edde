/*
 * Runs one redraw request: it checks the user's points, requests a redraw task built from the
 * draft and image clip, then passes the returned task id to the view model's polling. Outcomes go
 * to redrawResultLiveData, with -2 for membership or points and -1 for other failures.
 */
package app.clip.editing

import android.text.TextUtils
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.httpbean.CheckPointResp
import com.syvavan.clip.module.bean.httpbean.Txt2ImgResp
import com.syvavan.clip.module.ui.viewmodel.NewRedrawViewModel
import com.syvavan.libcore.util.networkutil.ResponseThrowable
import com.cynevel.lib.utils.LogUtil
import kotlinx.coroutines.delay

class RedrawTask(
    private val viewModel: NewRedrawViewModel,
    private val sourceId: String,
    private val draft: CartoonDraft,
    private val imgClip: CartoonImgClip,
    private val clipKey: String
) {
    suspend fun run() {
        try {
            viewModel.redrawResultLiveData.postLoading()
            viewModel.redrawResultLiveData.postLoading("申请重绘任务中...")
            LogUtil.i(viewModel.TAG, "检查积分")
            val resp: CheckPointResp? = viewModel.checkPoint()
            if (resp == null) {
                viewModel.redrawResultLiveData.postError(-1, "重绘失败")
                return
            }
            // A canGenType of 1 means no membership and 2 means insufficient points, both with
            // code -2; any other value reports a generic failure.
            if (!resp.canGen) {
                when (resp.canGenType) {
                    1 -> viewModel.redrawResultLiveData.postError(-2, "未开通会员")
                    2 -> viewModel.redrawResultLiveData.postError(-2, "积分不足")
                    else -> viewModel.redrawResultLiveData.postError(-1, "重绘失败")
                }
                return
            } else {
                LogUtil.i(viewModel.TAG, "申请重绘任务")
                // A null ratioInfo gives the string "null" as ratio id, and a missing original
                // image is sent as an empty string.
                val resRedrawTask: Txt2ImgResp? = viewModel.requestRedrawTask(
                    sourceId,
                    draft.modelId,
                    draft.ratioInfo?.ratioId.toString(),
                    draft.generateType,
                    imgClip.originalImage ?: "",
                    clipKey
                )
                val taskId: String? = resRedrawTask?.taskId
                // Both a null response and an empty task id count as failure.
                if (TextUtils.isEmpty(taskId)) {
                    viewModel.redrawResultLiveData.postError(-1, "重绘失败")
                    return
                }
                if (taskId != null) {
                    viewModel.loopRedrawResult(taskId)
                }
            }
        } catch (throwable: ResponseThrowable) {
            throwable.printStackTrace()
            // Server errors show their errMsg and other exceptions their message, each falling
            // back to the generic failure text.
            viewModel.redrawResultLiveData.postError(-1, throwable.errMsg ?: "重绘失败")
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.redrawResultLiveData.postError(-1, e.message ?: "重绘失败")
        }
        // Reached only after polling returns or an exception is caught; the early returns above
        // skip the complete state.
        delay(100L)
        viewModel.redrawResultLiveData.postComplete()
    }
}

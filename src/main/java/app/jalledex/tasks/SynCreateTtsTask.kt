package app.jalledex.tasks

import com.syvavan.clip.module.bean.httpbean.Txt2ImgResp
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.libcore.util.networkutil.ResponseThrowable
import com.cynevel.basekotlinui.livedata.StateLiveData

class SynCreateTtsTask(
    private val viewModel: VideoSecondRationViewModel,
    private val text: String,
    private val liveData: StateLiveData<Any>,
) {
    suspend fun run() {
        try {
            // A result that is not a Txt2ImgResp throws ClassCastException and is reported through
            // the generic Exception branch.
            val resp = viewModel.snyCreateTTS(text, liveData) as Txt2ImgResp
            liveData.postSuccess(data = resp.taskId)
        } catch (e: ResponseThrowable) {
            e.printStackTrace()
            liveData.postError(errCode = -1, message = e.errMsg)
        } catch (e: Exception) {
            e.printStackTrace()
            liveData.postError(errCode = -1, message = e.message)
        }
    }
}

/*
 * Asks the view model to create TTS audio for the text and posts the returned task id as success
 * on the live data. A failure is posted as an error with code -1.
 */
package app.jalledex.tasks

import com.syvavan.clip.module.bean.httpbean.Txt2ImgResp
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.libcore.util.networkutil.ResponseThrowable
import com.cynevel.basekotlinui.livedata.StateLiveData

class SynCreateTtsTask(
    private val viewModel: VideoSecondRationViewModel,
    private val text: String,
    private val liveData: StateLiveData<String>,
) {
    suspend fun run() {
        try {
            // The live data is also handed to the view model call, and then receives the task id
            // here once that call returns.
            val resp = viewModel.snyCreateTTS(text, liveData) as Txt2ImgResp
            liveData.postSuccess(resp.taskId)
        } catch (e: ResponseThrowable) {
            e.printStackTrace()
            liveData.postError(-1, e.errMsg)
        } catch (e: Exception) {
            e.printStackTrace()
            liveData.postError(-1, e.message)
        }
    }
}

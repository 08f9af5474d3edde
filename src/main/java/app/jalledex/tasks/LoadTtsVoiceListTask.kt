/*
 * Reads the TTS voice list from the clip configuration repository and posts it as success on the
 * given state live data. Any failure is posted as an error with code -1 instead, so callers watch
 * the live data rather than catching exceptions.
 */
package app.jalledex.tasks

import app.media.ClipConfigRepository
import com.syvavan.clip.module.bean.OtherMaterialInfo
import com.syvavan.clip.module.bean.TtsVoiceBean
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.libcore.util.networkutil.ResponseThrowable
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.utils.LogUtil

class LoadTtsVoiceListTask(
    private val viewModel: VideoSecondRationViewModel,
    private val liveData: StateLiveData<List<TtsVoiceBean>>,
) {
    suspend fun run() {
        try {
            // If the repository returns some other type, this cast throws, and the generic
            // Exception branch reports it.
            val otherMaterialInfo = (ClipConfigRepository.getOtherMaterialInfo() as OtherMaterialInfo)

            // A null voice list throws here and is also reported through the generic branch.
            val tts = otherMaterialInfo.ttsVoiceList!!
            LogUtil.i(viewModel.TAG, "tts = ${GsonUtil.toJson(tts)}")
            liveData.postSuccess(tts)
        } catch (e: ResponseThrowable) {
            e.printStackTrace()
            liveData.postError(-1, e.errMsg)
        } catch (e: Exception) {
            e.printStackTrace()
            liveData.postError(-1, e.message)
        }
    }
}

/*
 * Fetches other-material info from ClipConfigRepository and publishes its TTS voice list to the
 * given LiveData, logging the list as JSON first. Any failure posts an error with code -1 instead.
 */
package shortvideo

import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.libcore.util.networkutil.ResponseThrowable
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.utils.LogUtil
import app.media.ClipConfigRepository
import com.syvavan.clip.module.bean.TtsVoiceBean
import kotlinx.coroutines.CoroutineScope

/**
 * 加载TTS音色列表
 */
class TtsVoiceLoader(
        private val viewModel: ShortVideoViewModel,
        private val ttsLiveData: StateLiveData<List<TtsVoiceBean>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val otherMaterialInfo = ClipConfigRepository.getOtherMaterialInfo()
            // A null voice list throws here and ends in the generic Exception branch.
            val ttsList = otherMaterialInfo.ttsVoiceList!!
            LogUtil.i(viewModel.TAG, "tts = ${GsonUtil.toJson(ttsList)}")
            ttsLiveData.postSuccess(ttsList)
        } catch (responseThrowable: ResponseThrowable) {
            responseThrowable.printStackTrace()
            ttsLiveData.postError(-1, responseThrowable.errMsg)
        } catch (e: Exception) {
            e.printStackTrace()
            ttsLiveData.postError(-1, e.message)
        }
    }
}

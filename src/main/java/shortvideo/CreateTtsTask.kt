/*
 * Starts text-to-speech generation for a list of plot entries and reports progress through the
 * given StateLiveData. When enabled, it first asks the view model's checkPoint whether to take
 * over. If checkPoint does not take over, or the task is disabled, it calls realCreateTTS directly
 * in the calling coroutine.
 */
package shortvideo

import com.syvavan.clip.module.bean.PlotData
import com.syvavan.clip.module.bean.Voiceover
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.cynevel.basekotlinui.livedata.StateLiveData
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope

internal class CreateTtsTask(
    private val speakList: List<PlotData>?,
    private val liveData: StateLiveData<Boolean>,
    private val enabled: Boolean,
    private val viewModel: ShortVideoViewModel,
    private val weakRef: WeakReference<*>,
    private val voiceover: Voiceover?,
    private val tag: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val thisSpeakList = speakList
        // A null or empty list skips generation entirely and posts error code -1 instead.
        if (thisSpeakList != null && thisSpeakList.isNotEmpty()){
            // Loading is posted before either path, so it is visible even when checkPoint defers
            // the work.
            liveData.postLoading()
            if (enabled) {
                // When the check point takes over, TTS is started later from its callback
                val handled = viewModel.checkPoint(
                    weakRef, "", "19", liveData, { viewModel.launchIO(liveData) { viewModel.realCreateTTS(liveData, voiceover, enabled, tag, thisSpeakList) } })
                if (handled) return
            }
            viewModel.realCreateTTS(liveData, voiceover, enabled, tag, thisSpeakList)
        } else {
            liveData.postError(-1, "当前作品数据异常！！！")
        }

    }
}

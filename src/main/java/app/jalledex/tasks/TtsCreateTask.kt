/*
 * Starts a new voice-over from sourceId. It posts loading, copies caption text back into the
 * narration's plot children, requests TTS and then loads the work info for the returned taskId.
 * Any failure posts code -1 with the exception's message.
 */
package app.jalledex.tasks

import com.syvavan.clip.module.bean.Content
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.libcore.util.networkutil.ResponseThrowable
import com.cynevel.lib.utils.LogUtil

class TtsCreateTask(
    private val viewModel: VideoSecondRationViewModel,
    private val sourceId: String
) {

    suspend fun run() {
        try {
            viewModel.plotExplanationListLiveData.postLoading()

            val plotExplanationList = viewModel.narrateData!!.plotExplanation!!
            // Only entries of type 0 take part, and their plotChild may be null, in which case it
            // is skipped below.
            val collect: List<Content?> =
                plotExplanationList.filter { it.type == 0 }.map { it.plotChild }
            collect.forEach {
                if (it != null) {
                    val captionData = it.captionData
                    if (captionData != null) {
                        // Body captions fill textRewrite and other captions fill text. For
                        // example, an isBody caption whose srt text is "Hi" sets textRewrite to
                        // "Hi", and a missing srt writes an empty string.
                        if (captionData.isBody) {
                            it.textRewrite = captionData.srt?.text ?: ""
                        } else {
                            it.text = captionData.srt?.text ?: ""
                        }
                    }
                }
            }
            LogUtil.i(viewModel.TAG, "真正开始重新生成配音")
            val taskData = viewModel.snyCreateTTS(sourceId)
            viewModel.loadWorkInfo(taskData!!.taskId)
        } catch (e: ResponseThrowable) {
            e.printStackTrace()
            viewModel.plotExplanationListLiveData.postError(-1, e.errMsg)
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.plotExplanationListLiveData.postError(-1, e.message)
        }

    }
}

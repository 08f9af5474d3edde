/*
 * Rebuilds the voice-over for the view model's current taskId. It posts a loading state, gates the
 * work through checkPoint, and calls realRebuildTTS itself only when the check returns false.
 * Errors become an error state with code -1 on plotExplanationListLiveData.
 */
package app.jalledex.tasks

import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.libcore.util.networkutil.ResponseThrowable
import java.lang.ref.WeakReference

class RebuildTtsTask(
    private val viewModel: VideoSecondRationViewModel,
    private val pointRef: WeakReference<*>
) {

    suspend fun run() {
        try {
            viewModel.plotExplanationListLiveData.postLoading()

            val result = viewModel.checkPoint(
                pointRef,
                viewModel.taskId,
                "17",
                viewModel.plotExplanationListLiveData,
                rebuildTts(viewModel)
            )

            if (result) return
            // A null taskId throws here and is caught below as a generic Exception, so it shows up
            // as an error state rather than a crash.
            viewModel.realRebuildTTS(viewModel.taskId!!)

        } catch (e: ResponseThrowable) {
            e.printStackTrace()
            viewModel.plotExplanationListLiveData.postError(-1, e.errMsg)
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.plotExplanationListLiveData.postError(-1, e.message)
        }
    }

    private companion object {
        fun rebuildTts(model: VideoSecondRationViewModel): () -> Unit = {
            model.realRebuildTTS(model.taskId!!)
        }
    }
}

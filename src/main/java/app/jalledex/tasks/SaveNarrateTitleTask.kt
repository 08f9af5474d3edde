/*
 * Sets the given title on the view model's narration data and saves that data locally under the
 * view model's own task id. Nothing is posted on success.
 */
package app.jalledex.tasks

import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.libcore.util.networkutil.ResponseThrowable

class SaveNarrateTitleTask(
    private val viewModel: VideoSecondRationViewModel,
    private val title: String?
) {
    suspend operator fun invoke() {
        try {
            // A null narrateData skips the title, and the forced unwrap on the next line then
            // throws into the generic catch.
            viewModel.narrateData?.title = title
            viewModel.saveWorkInfoToLocal(viewModel.narrateData!!, viewModel.taskId!!)
        } catch (resthrowable: ResponseThrowable) {
            resthrowable.printStackTrace()
            viewModel.plotExplanationListLiveData.postError(-1, resthrowable.errMsg)
        } catch (exception: Exception) {
            exception.printStackTrace()
            viewModel.plotExplanationListLiveData.postError(-1, exception.message)
        }
    }
}

/*
 * Saves the view model's narration data locally under the given task id and posts true on success.
 * Any exception, including a null narrateData, is posted as error -1 with its message.
 */
package app.jalledex.tasks

import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.cynevel.basekotlinui.livedata.StateLiveData

class SaveNarrateDataTask(
    private val viewModel: VideoSecondRationViewModel,
    private val taskId: String,
    private val liveData: StateLiveData<Boolean>
) {
    suspend operator fun invoke() {
        try {
            viewModel.saveWorkInfoToLocal(viewModel.narrateData!!, taskId)
            liveData.postSuccess(true)
        } catch (exception: Exception) {
            exception.printStackTrace()
            liveData.postError(-1, exception.message)
        }
    }
}

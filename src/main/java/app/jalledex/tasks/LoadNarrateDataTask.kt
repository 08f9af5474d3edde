/*
 * Parses narration data from an intent bundle into the view model and picks a speaker. It reports
 * loading, success or failure through plotExplanationListLiveData.
 */
package app.jalledex.tasks

import android.os.Bundle
import android.text.TextUtils
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.libcore.util.networkutil.ResponseThrowable

class LoadNarrateDataTask(
    private val viewModel: VideoSecondRationViewModel,
    private val intentBundle: Bundle
) {
    fun run() {
        try {
            // Loading is posted before parsing, so observers see it even when parsing fails and an
            // error follows.
            viewModel.plotExplanationListLiveData.postLoading()
            viewModel.narrateData = viewModel.parseIntentData(intentBundle)
            viewModel.disNarrateData(viewModel.narrateData!!)
            var speaker = viewModel.narrateData?.voiceover?.name
            val speakNames = viewModel.narrateData!!.videoContent!!.speakList.map { it.speakName }
            // An empty voiceover name, or one not found among the speakList names, falls back to
            // the first speaker. For example, voiceover X with speakers A and B picks A. An empty
            // speakList throws here, which posts an error.
            if (TextUtils.isEmpty(speaker) || !speakNames.contains(speaker)) {
                speaker = viewModel.narrateData!!.videoContent!!.speakList[0].speakName
            }
            viewModel.chooseRole(speaker)
            // Success is posted only after chooseRole returns without throwing.
            viewModel.plotExplanationListLiveData.postSuccess(viewModel.narrateData!!)
        } catch (throwable: ResponseThrowable) {
            throwable.printStackTrace()
            viewModel.plotExplanationListLiveData.postError(-1, throwable.errMsg)
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            viewModel.plotExplanationListLiveData.postError(-1, throwable.message)
        }
    }
}

/*
 * Delegates to the view model's downloadFile with both arguments null and returns its untyped
 * result.
 */
package app.jalledex.tasks

import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel

class DownloadFileContinuation(
    private val viewModel: VideoSecondRationViewModel,
) {
    suspend fun run(): Any {
        return viewModel.downloadFile(null, null)
    }
}

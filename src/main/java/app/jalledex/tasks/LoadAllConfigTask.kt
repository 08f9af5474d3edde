/*
 * Delegates to the view model's loadAllConfig and returns whatever result it produces.
 */
package app.jalledex.tasks

import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel

class LoadAllConfigTask(
    private val viewModel: VideoSecondRationViewModel,
) {
    suspend fun run(): Any {
        return viewModel.loadAllConfig()
    }
}

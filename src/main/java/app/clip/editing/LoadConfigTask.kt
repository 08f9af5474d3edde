/*
 * Suspends until the editing view model has loaded all of its configuration.
 */
package app.clip.editing

import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel

class LoadConfigTask(
    private val viewModel: VideoEditingVModel
) {
    suspend fun run() = viewModel.loadAllConfig()
}

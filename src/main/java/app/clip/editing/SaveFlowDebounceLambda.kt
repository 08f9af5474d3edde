/*
 * Collects saveFlow and saves, through SubtitleSaveCollector, only the values followed by 500 ms
 * without a newer one.
 */
package app.clip.editing

import com.syvavan.clip.module.ui.viewmodel.NvsSteamViewModel
import kotlinx.coroutines.flow.debounce

class SaveFlowDebounceLambda(private val viewModel: NvsSteamViewModel) {
    suspend operator fun invoke() {
        viewModel.saveFlow.debounce(500).collect(
            SubtitleSaveCollector(viewModel)
        )
    }
}

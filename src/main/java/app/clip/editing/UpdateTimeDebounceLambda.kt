/*
 * Collects updateTimeFlow and passes to a ViewModelCollector only the values followed by 500 ms
 * without a newer one.
 */
package app.clip.editing

import com.syvavan.clip.module.ui.viewmodel.NvsSteamViewModel
import kotlinx.coroutines.flow.debounce

class UpdateTimeDebounceLambda(private val viewModel: NvsSteamViewModel) {
    suspend operator fun invoke() {
        viewModel.updateTimeFlow.debounce(500).collect(
            ViewModelCollector(viewModel)
        )
    }
}

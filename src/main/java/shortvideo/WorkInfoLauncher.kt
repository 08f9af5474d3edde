/*
 * Fetches the work detail for a work id and reports on the main dispatcher whether it carries
 * info; a null detail reports false.
 */
package shortvideo

import androidx.lifecycle.viewModelScope
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 获取作品信息，并在主线程回调是否存在作品数据
 */
class WorkInfoLauncher(
    private val viewModel: ShortVideoViewModel,
    private val workId: String,
    private val onDraftReady: (hasInfo: Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val detail = viewModel.getWorkInfo(workId)
        // Launched in viewModelScope rather than the invoking scope.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            onDraftReady(detail?.info != null)
        }
    }
}

/*
 * Deletes one draft through the view model, posting loading first and success(true) only if
 * deleteData returns without throwing.
 */
package shortvideo

import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.cynevel.basekotlinui.livedata.StateLiveData
import kotlinx.coroutines.CoroutineScope

class DeleteDraftTask(
    private val liveData: StateLiveData<Boolean>,
    private val viewModel: ShortVideoViewModel,
    private val draftId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope): Unit {
        liveData.postLoading()
        viewModel.deleteData(draftId)
        liveData.postSuccess(true)
    }
}

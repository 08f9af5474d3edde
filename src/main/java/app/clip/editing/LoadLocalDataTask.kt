/*
 * Prepares the editing screen's data by looking up a local draft for the channel's task id while
 * configuration loads concurrently. Then it closes the loading dialog and signals completion
 * through _loadLocalData. Without a draft, loadWorkDataSync receives the pending configuration.
 * With one, draftId is taken from the draft that has the same title. On an error, it shows a toast
 * on the main thread and closes the dialog.
 */
package app.clip.editing

import androidx.lifecycle.viewModelScope
import app.database.schema.DraftRepository
import app.util.Logger
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class LoadLocalDataTask(
    private val viewModel: VideoEditingVModel,
    private val reference: WeakReference<*>
) {
    suspend fun CoroutineScope.run() {
        try {
            val localDraftInfo = DraftRepository.getInstance().getDraftByTaskId(viewModel.channelInfo.taskId)
            // This starts before the branch so configuration loads alongside either path, as a
            // child of the receiver scope.
            val configDeferred = async { LoadConfigTask(viewModel).run() }
            if (localDraftInfo == null) {
                viewModel.loadWorkDataSync(viewModel, reference, configDeferred, viewModel.channelInfo.taskId)
            } else {
                viewModel.draftId = DraftRepository.getInstance().getDraftByTitle(localDraftInfo.title).id
                // Waits for configuration, so completion is signalled only after it has loaded.
                configDeferred.await()
            }
            // Dialog work is posted to the main dispatcher, while completion below uses postValue.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                DismissDialogTask(viewModel).run()
            }
            Logger.debug("draftId1:" + viewModel.draftId)
            viewModel._loadLocalData.postValue(true)
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                ShowErrorTask(e, viewModel).run()
            }
        }
    }
}

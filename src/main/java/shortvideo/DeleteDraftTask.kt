package shortvideo

import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.cynevel.basekotlinui.livedata.StateLiveData

class DeleteDraftTask(
    private val liveData: StateLiveData,
    private val viewModel: ShortVideoViewModel,
    private val draftId: String
) {

    /**
     * Posts loading, then success with true once deleteData returns; a thrown exception skips the
     * success post.
     */
    suspend operator fun invoke(): Unit {
        liveData.postLoading()
        viewModel.deleteData(draftId)
        liveData.postSuccess(true)
    }
}

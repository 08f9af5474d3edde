/*
 * Reports an export as finished by posting success with an empty string result.
 */
package app.clip.editing

import com.syvavan.clip.module.ui.viewmodel.ExportViewModel
import com.cynevel.basekotlinui.livedata.StateLiveData

class ExportResultPoster(
    private val viewModel: ExportViewModel,
    private val resultLiveData: StateLiveData<String>
) {
    suspend fun postEmptySuccess() {
        resultLiveData.postSuccess("")
    }
}

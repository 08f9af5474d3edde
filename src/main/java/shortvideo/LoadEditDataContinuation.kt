/*
 * Resumes edit-data loading by calling the view model's loadEditData again with all five arguments
 * null.
 */
package shortvideo

import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel

/**
 * 加载编辑数据的续体，恢复时重新进入 loadEditData
 */
class LoadEditDataContinuation(private val viewModel: ShortVideoViewModel) {

    suspend fun invokeSuspend() {

        viewModel.loadEditData(null, null, null, null, null)

    }
}

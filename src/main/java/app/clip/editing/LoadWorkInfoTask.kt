/*
 * Loads configuration, then fetches the work list from the API and posts it to
 * workInfoListLiveData.
 */
package app.clip.editing

import app.net.RetrofitApiFactory
import app.util.MaterialHolder
import com.syvavan.clip.module.ui.viewmodel.WorkInfoViewModel
import com.cynevel.lib.utils.LogUtil

class LoadWorkInfoTask(
    private val viewModel: WorkInfoViewModel
) {
    suspend fun run() {
        try {
            // Configuration loads first, so a failure here skips the request entirely.
            viewModel.loadAllConfig()
            val fontFilePathList = MaterialHolder.materialInfo.fontList
            val resp = RetrofitApiFactory.instance.apiService.value.getWorkList()
            val workList = resp?.data?.result
            LogUtil.i(viewModel.TAG, "workInfoList size = " + workList?.size)
            // A null response, null data, a null result and an empty list all post error code 0.
            if (workList == null || workList.isEmpty()) {
                viewModel.workInfoListLiveData.postError(0, "workInfoList is null")
            } else {
                LogUtil.i(viewModel.TAG, "workInfoList size = " + workList.size)
                viewModel.workInfoListLiveData.postSuccess(workList)
            }
        } catch (e: Exception) {
            // Exceptions are only printed, so the live data gets no update on failure.
            e.printStackTrace()
        }
    }
}

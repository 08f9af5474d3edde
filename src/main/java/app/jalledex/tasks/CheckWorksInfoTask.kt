/*
 * Checks whether local data exists for a work and reports the answer to a callback. It looks first
 * at the saved works-info row in the draft database, then falls back to a text file stored under
 * the work id. The lookups run on whatever thread calls run, and only the callback is sent to the
 * main thread.
 */
package app.jalledex.tasks

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.database.schema.DraftRepository
import app.media.TextFileStore
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.cynevel.lib.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckWorksInfoTask(
    private val workId: String,
    private val viewModel: VideoSecondRationViewModel,
    private val callback: (hasData: Boolean) -> Unit,
) {
    fun run() {
        // This is a blocking database query, so run should not be called on the main thread.
        val worksInfoEntity = DraftRepository.getInstance().database.worksInfoDao().findByTaskId(workId)
        LogUtil.i(viewModel.TAG, "hasData worksInfoEntity = ${GsonUtil.toJson(worksInfoEntity)}")
        var info = worksInfoEntity?.info
        // An info that is missing or empty falls through to the text file.
        if (TextUtils.isEmpty(info)) {
            info = TextFileStore.instance.readTextFile(workId)
        }
        LogUtil.i(viewModel.TAG, "hasData info = ${GsonUtil.toJson(info)}")
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            // Only null counts as no data, so an empty string read from the file still reports
            // true.
            callback.invoke(info != null)  //本地有此work的相关数据
        }
    }
}

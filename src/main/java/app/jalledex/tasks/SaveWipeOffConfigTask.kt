/*
 * Stores a blur setting in the saved draft of the current task. It loads the draft row by taskId,
 * decodes its JSON config into the view model's config, swaps in the new setting and writes the
 * row back. As a side effect, the view model's config is replaced by the stored one, and errors go
 * to plotExplanationListLiveData with code -1.
 */
package app.jalledex.tasks

import com.syvavan.clip.module.bean.JalleDexConfig
import com.syvavan.clip.module.bean.VideoBlurConfig
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.libcore.util.networkutil.ResponseThrowable
import app.database.schema.DraftRepository

class SaveWipeOffConfigTask(
    private val viewModel: VideoSecondRationViewModel,
    private val wipeOffConfig: VideoBlurConfig?
) {

    suspend fun run() {
        try {
            val worksInfoDao = DraftRepository.getInstance().database.worksInfoDao()
            val worksInfoEntity = worksInfoDao.findByTaskId(viewModel.taskId!!)
            viewModel.config = GsonUtil.fromJson(
                worksInfoEntity!!.config,
                JalleDexConfig::class.java
            )

            if (viewModel.config == null) {
                viewModel.config = JalleDexConfig()
            }

            // A null argument keeps the stored setting, but the row is still re-encoded and
            // updated.
            wipeOffConfig?.let {
                viewModel.config!!.videoWipeOffConfig = it
            }

            worksInfoEntity.config = GsonUtil.toJson(viewModel.config)
            DraftRepository.getInstance().database.worksInfoDao().update(worksInfoEntity)
        } catch (e: ResponseThrowable) {
            e.printStackTrace()
            viewModel.plotExplanationListLiveData.postError(-1, e.errMsg)
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.plotExplanationListLiveData.postError(-1, e.message)
        }
    }
}

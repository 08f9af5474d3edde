/*
 * Merges blur settings into the stored config of the view model's work. The config JSON is parsed
 * onto the view model, and a fresh JalleDexConfig is used when parsing gives null. The given
 * single and list settings then replace the stored ones, and the JSON is written back through the
 * DAO. Failures post error -1 on the plot explanation list.
 */
package app.jalledex.tasks

import app.database.schema.DraftRepository
import com.syvavan.clip.module.bean.JalleDexConfig
import com.syvavan.clip.module.bean.VideoBlurConfig
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.libcore.util.networkutil.ResponseThrowable

class SaveVideoWipeOffConfigTask(
    private val viewModel: VideoSecondRationViewModel,
    private val blurConfig: VideoBlurConfig?,
    private val blurConfigList: List<VideoBlurConfig>?
) {
    suspend operator fun invoke() {
        try {
            val workInfo = DraftRepository.getInstance().database.worksInfoDao().findByTaskId(viewModel.taskId!!)
            viewModel.config = GsonUtil.fromJson(workInfo!!.config, JalleDexConfig::class.java)
            if (viewModel.config == null) {
                viewModel.config = JalleDexConfig()
            }

            // A null blurConfig keeps the stored single setting.
            if (blurConfig != null) {
                viewModel.config!!.videoWipeOffConfig = blurConfig
            }

            // A null or empty list keeps the stored list, so this task cannot clear it.
            if (null != blurConfigList && !blurConfigList.isEmpty()) {
                viewModel.config!!.videoWipeOffConfigList = blurConfigList
            }
            workInfo.config = GsonUtil.toJson(viewModel.config)
            workInfo.let { DraftRepository.getInstance().database.worksInfoDao().update(it) }
        } catch (resthrowable: ResponseThrowable) {
            resthrowable.printStackTrace()
            viewModel.plotExplanationListLiveData.postError(-1, resthrowable.errMsg)
        } catch (exception: Exception) {
            exception.printStackTrace()
            viewModel.plotExplanationListLiveData.postError(-1, exception.message)
        }
    }
}

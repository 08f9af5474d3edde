/*
 * Reloads the draft's JSON config for the view model's taskId and stores it on the view model. It
 * can replace the wipe-off setting, then writes the config back to the same draft row.
 */
package app.jalledex.tasks

import app.database.schema.DraftRepository
import com.syvavan.clip.module.bean.JalleDexConfig
import com.syvavan.clip.module.bean.VideoBlurConfig
import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import com.syvavan.clip.module.util.GsonUtil

class ApplyBlurConfigTask(
    private val viewModel: NvsSteamSecondRationViewModel,
    private val blurConfig: VideoBlurConfig?
) {
    fun run() {
        try {
            val draftDao = DraftRepository.getInstance().database.worksInfoDao()
            val entity = draftDao.findByTaskId(viewModel.taskId)
            // A missing draft throws here and is swallowed below, so nothing is saved and
            // jalleDexConfig keeps its old value.
            viewModel.jalleDexConfig = GsonUtil.fromJson(entity!!.config, JalleDexConfig::class.java)
            // If the stored JSON parses to null, a default JalleDexConfig is used so that the
            // write below still has an object to save.
            if (viewModel.jalleDexConfig == null) {
                viewModel.jalleDexConfig = JalleDexConfig()
            }
            // The given blur config is stored as videoWipeOffConfig. A null argument keeps the
            // loaded value, but the entity is still rewritten.
            if (blurConfig != null) {
                viewModel.jalleDexConfig!!.videoWipeOffConfig = blurConfig
            }
            entity.config = GsonUtil.toJson(viewModel.jalleDexConfig)
            // A fresh DAO is fetched for the update. A failure in loading or saving is only
            // printed.
            DraftRepository.getInstance().database.worksInfoDao().update(entity)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Looks up the works record for the view model's taskId, parses its JSON config into
 * jalleDexConfig, and reports the outcome through the state live data. Success carries the config,
 * while a missing record or any thrown exception posts error code -1.
 */
package app.jalledex.tasks

import app.database.schema.DraftRepository
import com.syvavan.clip.module.bean.JalleDexConfig
import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import com.syvavan.clip.module.util.GsonUtil
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.utils.LogUtil

/** 从本地数据加载视频特效配置的异步闭包 */
internal class LoadCartoonConfigLambda(
    private val viewModel: NvsSteamSecondRationViewModel,
    private val liveData: StateLiveData<JalleDexConfig>,
) {
    fun loadCartoonConfig() {
        try {
            LogUtil.i(viewModel.TAG, "加载视频特效配置 本地数据")
            val worksInfoEntity = DraftRepository.getInstance().database.worksInfoDao().findByTaskId(viewModel.taskId)
            // A missing entity or config posts error -1 and returns, leaving jalleDexConfig
            // untouched.
            if (worksInfoEntity == null || worksInfoEntity.config == null) {
                liveData.postError(-1, "worksInfoEntity config is null")
                LogUtil.i(viewModel.TAG, "加载视频特效配置 失败")
                return
            }
            // The parse result may be null; the next line swaps in a default JalleDexConfig so the
            // success post never carries null.
            viewModel.jalleDexConfig = GsonUtil.fromJson(worksInfoEntity.config!!, JalleDexConfig::class.java)
            if (viewModel.jalleDexConfig == null) viewModel.jalleDexConfig = JalleDexConfig()
            LogUtil.i(viewModel.TAG, "加载视频特效配置 成功")
            liveData.postSuccess(viewModel.jalleDexConfig!!)
        } catch (e: Exception) {
            e.printStackTrace()
            // Lookup and parse failures end here, with the exception message, which may be null,
            // as the error text.
            liveData.postError(-1, e.message)
        }
    }
}

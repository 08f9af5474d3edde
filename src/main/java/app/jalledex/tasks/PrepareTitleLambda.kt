/*
 * Builds the title record on the view model and hands the title text to the engine manager on the
 * main dispatcher. The stored titleData keeps a zero-length Srt, while the engine receives one
 * spanning 0 to the current timeline duration. Placement comes from titleStyle when given,
 * otherwise from the task's subtitle config head, and the chosen style is saved back onto
 * titleData.
 */
package app.jalledex.tasks

import androidx.lifecycle.viewModelScope
import app.clip.editing.ScaleAndRotateBean
import com.syvavan.clip.module.bean.CaptionData
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.bean.SrtConfig
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.manager.nvssteam.SteamConfigManager
import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** 准备标题数据并在主线程添加标题的协程闭包 */
internal class PrepareTitleLambda(
    private val viewModel: NvsSteamSecondRationViewModel,
    private val text: String,
    private val config: SrtConfig,
    private val titleStyle: ScaleAndRotateBean?,
    private val callback: (() -> Unit)?,
    private val refresh: Boolean,
) {
    fun prepareTitle() {
        try {
            if (viewModel.titleData == null) viewModel.titleData = CaptionData()
            viewModel.titleData?.srt = Srt(0.0, 0.0, text, "")
            val subtitleConfig = SteamConfigManager.getSubtitleConfig(viewModel.taskId)
            // The duration is read now, before the launch, so the title covers the timeline as it
            // is at call time.
            val srt = Srt(0.0, NvsSteamManager.getInstance().duration.toDouble(), text, "")
            viewModel.titleData?.config = config
            // prepareTitle returns before this block runs, so callers learn of completion only
            // through callback, and the surrounding try/catch does not cover exceptions thrown
            // inside the launched block.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                if (titleStyle != null) {
                    viewModel.titleData?.scaleAndRotateBean = titleStyle
                    NvsSteamManager.getInstance().appendTitle(srt, config, titleStyle)
                } else {
                    NvsSteamManager.getInstance().appendTitle(srt, config, subtitleConfig.head)
                    viewModel.titleData?.scaleAndRotateBean = subtitleConfig.head
                }
                if (refresh) NvsSteamManager.getInstance().refreshTitle()
                callback?.invoke()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

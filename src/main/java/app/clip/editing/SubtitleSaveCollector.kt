/*
 * Saves the subtitle and head transforms. Each emitted pair goes to saveSubtitle, which merges it
 * into the stored subtitle config for the channel's task and writes that config back. The first
 * item of the pair is the subtitle and the second is the head.
 */
package app.clip.editing

import com.syvavan.clip.module.bean.SubtitleConfigBean
import com.syvavan.clip.module.manager.nvssteam.SteamConfigManager
import com.syvavan.clip.module.ui.viewmodel.NvsSteamViewModel
import com.cynevel.lib.utils.LogUtil
import kotlinx.coroutines.flow.FlowCollector

class SubtitleSaveCollector(
    private val viewModel: NvsSteamViewModel
) : FlowCollector<Pair<ScaleAndRotateBean, ScaleAndRotateBean>> {

    override suspend fun emit(value: Pair<ScaleAndRotateBean, ScaleAndRotateBean>) {
        saveSubtitle(value)
    }

    suspend fun saveSubtitle(pair: Pair<ScaleAndRotateBean, ScaleAndRotateBean>) {
        val subtitle = pair.first
        val head = pair.second
        try {
            // With no channel or no taskId, the pair is dropped without saving, and exceptions
            // from loading or saving are only printed.
            if (viewModel.channelInfo != null && viewModel.channelInfo?.taskId != null) {
                LogUtil.i(
                    viewModel.TAG,
                    "saveFlow.collect subtitle = $subtitle head = $head  channelInfo?.taskId ${viewModel.channelInfo?.taskId}"
                )
                // The fetched config keeps its other fields, and only taskId, subtitle and head
                // are overwritten before it is saved.
                val subtitleConfig: SubtitleConfigBean =
                    SteamConfigManager.getSubtitleConfig(viewModel.channelInfo!!.taskId).apply {
                        this.taskId = viewModel.channelInfo!!.taskId
                        this.subtitle = subtitle
                        this.head = head
                    }
                SteamConfigManager.saveSubtitleConfig(subtitleConfig)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

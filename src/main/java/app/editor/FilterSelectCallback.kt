/*
 * Applies a filter chosen in the popup to every timeline clip or only to the given clip, updates
 * the streaming view model, then records a history entry.
 */
package app.editor

import app.callback2.FilterApplyCallback
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.FilterConfig
import ui.timeline.ImgTimelineAdapter

/**
 * 滤镜选择回调（全部应用 / 单独应用）
 */
internal class FilterSelectCallback(
    val timeline: ImgTimelineAdapter,
    val holder: BottomMenuHolder,
    val clip: CartoonImgClip?
) : FilterApplyCallback {

    override fun onFilterApply(config: FilterConfig, isForAll: Boolean, isIntelligent: Boolean?) {
        if (isForAll) {
            for (s in timeline.clips) {
                s.filter = config
            }
            holder.nvsSteamViewModel.updateAllFilter(timeline.clips)
        } else {
            clip?.filter = config
            // Without a clip the call returns here, so no view model update or history entry
            // happens.
            if (clip == null) return
            holder.nvsSteamViewModel.updateFilter(clip)
        }
        holder.viewModel.addHistory(null, null, 0L, timeline.clips, null, null, null, null, null, true, false)
    }
}

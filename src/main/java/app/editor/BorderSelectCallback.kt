/*
 * Applies a border chosen in the popup to every timeline clip or only to the given clip, updates
 * the streaming view model, then records a history entry.
 */
package app.editor

import app.callback2.FilterApplyCallback
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.FilterConfig
import ui.timeline.ImgTimelineAdapter

/**
 * 边框选择回调（全部应用 / 单独应用）
 */
internal class BorderSelectCallback(
    val timeline: ImgTimelineAdapter,
    val holder: BottomMenuHolder,
    val clip: CartoonImgClip?
) : FilterApplyCallback {

    override fun onFilterApply(config: FilterConfig, isForAll: Boolean, isIntelligent: Boolean?) {
        if (isForAll) {
            for (s in timeline.clips) {
                s.border = config
            }
            holder.nvsSteamViewModel.updateAllBorder(timeline.clips, false)
        } else {
            clip?.border = config
            // Without a clip the call returns here, so no view model update or history entry
            // happens.
            if (clip == null) return
            holder.nvsSteamViewModel.updateBorder(clip)
        }
        holder.viewModel.addHistory(null, null, 0L, timeline.clips, null, null, null, null, null, true, false)
    }
}

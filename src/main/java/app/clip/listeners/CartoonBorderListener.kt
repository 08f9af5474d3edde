/*
 * Handles a border choice: sets it on all clips or on one, then rebuilds the timeline and re-seeks
 * the preview to the current play position.
 */
package app.clip.listeners

import app.callback2.FilterApplyCallback
import com.syvavan.clip.module.bean.FilterConfig
import com.syvavan.clip.module.ui.act.VideoEditingAct

class CartoonBorderListener(val act: VideoEditingAct) : FilterApplyCallback {
    override fun onFilterApply(config: FilterConfig, applyToAll: Boolean, b: Boolean?) {
        if (applyToAll) {
            for (img in act.imgAdapter.clips) {
                img.border = config
            }
        } else {
            // pendingIndex counts from one, so 3 sets clips[2], and 0 or less changes no clip.
            if (act.pendingIndex!! > 0) {
                act.imgAdapter.clips[act.pendingIndex!! - 1]?.border = config
            }
        }
        act.buildTimeline()
        act.seekTo(act.playPosition)
        // History is saved only when b is exactly true, so null or false skips it.
        if (b == true) act.saveHistory(true)
        act.showBottomMenu()
    }
}

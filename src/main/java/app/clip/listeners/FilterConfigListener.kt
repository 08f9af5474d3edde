/*
 * Applies a picked filter to every clip or only the selected one, then rebuilds the timeline and
 * seeks back to the current play position.
 */
package app.clip.listeners

import com.syvavan.clip.module.bean.FilterConfig
import com.syvavan.clip.module.ui.act.VideoEditingAct

/**
 * 滤镜效果修改时的回调监听器
 */
internal class FilterConfigListener(private val activity: VideoEditingAct) :
    app.callback2.FilterApplyCallback {
    override fun onFilterApply(config: FilterConfig, applyAll: Boolean, saveHistory: Boolean?) {
        if (applyAll) {
            for (clip in activity.imgAdapter.clips) {
                clip.specialEffect = config
            }
        } else {
            activity.imgAdapter.selectedClip?.specialEffect = config
        }
        activity.buildTimeline()
        activity.seekTo(activity.playPosition)
        // saveHistory is nullable, and only an explicit true records history; null behaves like
        // false.
        if (saveHistory == true) {
            activity.saveHistory(true)
        }
        activity.showBottomMenu()
    }
}

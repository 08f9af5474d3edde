/*
 * Collects the video effects on a timeline whose package id belongs to a filter of the requested
 * type in filterResp. It walks the effect chain from first to last. LAZY_INSTANCE holds one shared
 * instance, so any filterResp set on it is seen by all its callers.
 */
package effects

import com.syvavan.clip.module.bean.VideoFilterConfig
import com.syvavan.clip.module.bean.httpbean.FilterResp
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineVideoFx

/**
 * 从 timeline 中选择对应滤镜类型的 timeline fx
 */
class TimelineFilterSelector {

    var filterResp: FilterResp? = null

    /**
     * 从 timeline 中选择对应滤镜类型的 timeline fx
     */
    fun findFxByType(timeline: NvsTimeline, type: Int): ArrayList<NvsTimelineVideoFx>? {
        // A null filterResp returns null. A type with no matching filters returns an empty list.
        if (filterResp == null) return null

        val fxArrayList = ArrayList<NvsTimelineVideoFx>()
        val filtersById = filterResp!!.filters
            .filter { filter: VideoFilterConfig -> filter.type == type }
            .map { it.packageId }
        var fx = timeline.firstTimelineVideoFx
        while (fx != null) {
            if (filtersById.contains(fx.timelineVideoFxPackageId)) {
                fxArrayList.add(fx)
            }
            fx = timeline.getNextTimelineVideoFx(fx)
        }

        return fxArrayList
    }

    companion object {
        /** 单例 */
        val LAZY_INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TimelineFilterSelector() }
    }
}

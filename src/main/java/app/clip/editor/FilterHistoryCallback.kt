/*
 * Sets a filter on every timeline clip or on the Ref's single clip, sends the change to
 * secondRationViewModel, then records history with updateMagicFxId taken from the caller's
 * addHistory flag.
 */
package app.clip.editor

import app.callback2.FilterApplyCallback
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.FilterConfig
import kotlin.jvm.internal.Ref
import ui.timeline.ImgTimelineAdapter

class FilterHistoryCallback(
    val adapter: ImgTimelineAdapter,
    val holder: BottomMenuHolder2,
    val it: Ref.ObjectRef<CartoonImgClip>
) : FilterApplyCallback {
    override fun onFilterApply(filter: FilterConfig, all: Boolean, addHistory: Boolean?) {
        if (all) {
            adapter.clips.forEach {
                it.filter = filter
            }
            //应用全部
            holder.secondRationViewModel.updateAllFilter(adapter.clips)
        } else {
            it.element?.filter = filter
            // A null clip in the Ref returns early, skipping both the update and the history
            // entry.
            it.element ?: return
            holder.secondRationViewModel.updateFilter(it.element)
        }
        // A null or false addHistory both give false here.
        holder.viewModel.addHistory(imageList = adapter.clips, updateMagicFxId = addHistory == true)
    }
}

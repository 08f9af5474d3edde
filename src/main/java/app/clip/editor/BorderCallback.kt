/*
 * Sets a border on every timeline clip or on the one clip held in the shared Ref, sends the change
 * to secondRationViewModel, and records history with updateMagicFxId always true.
 */
package app.clip.editor

import app.callback2.FilterApplyCallback
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.FilterConfig
import kotlin.jvm.internal.Ref
import ui.timeline.ImgTimelineAdapter

class BorderCallback(
    val adapter: ImgTimelineAdapter,
    val holder: BottomMenuHolder2,
    val it: Ref.ObjectRef<CartoonImgClip>
) : FilterApplyCallback {
    override fun onFilterApply(filter: FilterConfig, all: Boolean, addHistory: Boolean?) {
        if (all) {
            adapter.clips.forEach {
                it.border = filter
            }
            //应用全部
            holder.secondRationViewModel.updateAllBorder(adapter.clips, false)
        } else {
            it.element?.border = filter
            // With no clip in the Ref the call stops here, so neither an update nor a history
            // entry is made.
            it.element ?: return
            holder.secondRationViewModel.updateBorder(it.element)
        }
        holder.viewModel.addHistory(imageList = adapter.clips, updateMagicFxId = true)
    }
}

/*
 * Applies a chosen special-effect FilterConfig either to every timeline clip or to the currently
 * selected clip, pushes the change to the presenter's secondRationViewModel, then records a
 * history entry.
 */
package app.clip.editor

import app.callback2.FilterApplyCallback
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.FilterConfig
import ui.timeline.ImgTimelineAdapter
import kotlin.jvm.internal.Ref

class SpecialEffectListener(
    private val editState: ImgTimelineAdapter,
    private val presenter: BottomMenuHolder2,
    private val selectedClip: Ref.ObjectRef<CartoonImgClip?>
) :
    FilterApplyCallback {
    override fun onFilterApply(config: FilterConfig, all: Boolean, stop: Boolean?) {
        if (all) {//全部特效
            for (cip in editState.clips) {
                cip.specialEffect = config
            }
            presenter.secondRationViewModel.updateAllSpecialEffect(editState.clips, false)
        } else {//单个特效
            selectedClip.element?.specialEffect = config
            // If no clip is selected, the elvis return exits before addHistory, so no history
            // entry is written.
            presenter.secondRationViewModel.updateSpecialEffect(selectedClip.element ?: return)
        }
        // Only an explicit true for stop sets updateMagicFxId; null and false both pass false.
        presenter.viewModel.addHistory(
            imageList = editState.clips,
            updateMagicFxId = stop == true
        )
    }
}

/*
 * Stores the picked effect id for the draft's task, then maps the id either to a timeline position
 * (mode 1) or to an ordered id array for applyEffects; both paths then save history and close the
 * popup.
 */
package app.clip.listeners

import app.cartoon.effect.CartoonEffectApplier
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.widget.EffectPopupNew
import kotlin.jvm.internal.Ref

class EffectSelector(val act: VideoEditingAct, val popupRef: Ref.ObjectRef<EffectPopupNew>) {
    fun onEffectSelected(effectId: Int, mode: Int) {
        PersistStore.setEffectId(effectId, act.draftBean.taskId)
        if (mode == 1) {
            val track = CartoonEffectApplier.track
            // 特效 id 换算为位置
            act.onSelectPosition(
                when (effectId) {
                    6 -> 3
                    7 -> 2
                    8 -> 1
                    9 -> 0
                    10 -> 4
                    11 -> 5
                    else -> -1
                }
            )
        } else {
            applyEffectIds(effectId, act)
        }
        act.saveHistory(true)
        popupRef.element?.dismiss()
    }

    companion object {
        @JvmStatic
        fun applyEffectIds(effectId: Int, act: VideoEditingAct) {
            val track = CartoonEffectApplier.track
            // Ids 1 to 5 each pick one of the applier's order arrays; any other id yields an empty
            // array, so applyEffects receives no ids.
            val ids: Array<Int> = when (effectId) {
                1 -> CartoonEffectApplier.orderForTwo
                2 -> CartoonEffectApplier.orderForFour
                3 -> CartoonEffectApplier.orderForSix
                4 -> CartoonEffectApplier.orderForQuad1
                5 -> CartoonEffectApplier.orderForQuad2
                else -> arrayOf()
            }
            act.applyEffects(ids)
        }
    }
}

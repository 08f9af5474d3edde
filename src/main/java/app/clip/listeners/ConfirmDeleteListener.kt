/*
 * Confirm-button callback that closes the popup held in the shared reference, then asks the
 * activity to schedule a UI update for the stored index.
 */
package app.clip.listeners

import app.callback2.ConfirmCallback
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.syvavan.clip.module.widget.ConfirmPopup
import kotlin.jvm.internal.Ref

class ConfirmDeleteListener(
    val ref: Ref.ObjectRef<ConfirmPopup>,
    val act: VideoEditingAct,
    val index: Int
) : ConfirmCallback {
    override fun onConfirm() {
        ref.element?.dismiss()
        act.scheduleUiUpdate(index)
    }
}

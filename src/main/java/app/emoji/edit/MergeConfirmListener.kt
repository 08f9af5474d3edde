/*
 * Handles the direction chosen in the merge popup. It closes that popup and refuses, with a toast,
 * a merge past either end of the clip list. Otherwise it records the merge status and opens a
 * confirm popup whose handler receives the direction.
 */
package app.emoji.edit

import app.callback2.ProgressCallback
import app.util.PopupUtils
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.widget.ConfirmPopup
import com.lxj.xpopup.XPopup
import kotlin.jvm.internal.Ref

 class MergeConfirmListener(
    private val host: EmojiToVideoEditFragment
) : ProgressCallback {
    override fun onProgressChanged(direction: Int) {
        host.mergePopup?.dismiss()
        host.imgAdapter?.run {
            when (direction) {
                0 -> {
                    selectClipAtPlayhead()
                    // selectedIndex runs one ahead of the clip position, so selectedIndex 1 gives
                    // clipIndex 0, the first clip, which has no left neighbour to merge with.
                    val clipIndex = selectedIndex - 1
                    if (clipIndex == 0) {
                        PopupUtils.showToast("该图片为第一张，无法向左合并")
                        return
                    }
                }
                else -> {
                    selectClipAtPlayhead()
                    val clipIndex = selectedIndex - 1
                    if (clipIndex == clips.size - 1) {
                        PopupUtils.showToast("该图片为最后一张，无法向右合并")
                        return
                    }
                }
            }
        } ?: return

        PersistStore.setCartoonMergeStatus(true)
        // The confirm handler receives the popup through this holder, as it is created afterwards
        val confirmPopup = Ref.ObjectRef<ConfirmPopup>()

        confirmPopup.element = XPopup.Builder(host.requireActivity())
            .asCustom(ConfirmPopup(host.requireActivity(), "合并后，当前图片将覆盖被合并的片段是否继续？", "继续",
                MergeConfirmHandler(confirmPopup, host, direction)
            )) as ConfirmPopup
        confirmPopup.element.show()
    }

}

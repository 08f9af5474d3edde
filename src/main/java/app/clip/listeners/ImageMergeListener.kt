/*
 * Handles the left or right merge choice. It closes the merge popup and re-selects the clip under
 * the playhead. A merge past either end of the clip list is refused with a toast; otherwise it
 * sets the persisted merge flag and shows a confirmation popup. The popup sits in a Ref so that
 * ConfirmDeleteListener, built before the popup exists, can reach it afterwards.
 */
package app.clip.listeners

import app.callback2.ProgressCallback
import app.util.PopupUtils as ToastUtil
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.widget.ConfirmPopup
import com.lxj.xpopup.XPopup
import kotlin.jvm.internal.Ref

/**
 * 图片合并回调监听器。
 *
 * 向左/向右合并时校验合并方向的边界；无效方向会 toast 提示并直接返回；
 * 合法方向下弹出确认框，由 ConfirmDeleteListener 处理确认结果。
 */
class ImageMergeListener(
    private val act: VideoEditingAct
) : ProgressCallback {

    /**
     * 合并选择回调。
     *
     * @param choice 0=向左合并, 其他=向右合并
     */
    override fun onProgressChanged(choice: Int) {
        // 关闭合并弹窗
        act.mergePopup?.dismiss()

        when (choice) {
            0 -> {
                // selectClipAtPlayhead runs first so that selectedPosition reflects the playhead.
                // The index is that position minus one, so position 1 gives index 0 and the left
                // merge is refused.
                act.imgAdapter.selectClipAtPlayhead()
                val index = act.imgAdapter.selectedPosition - 1
                if (index == 0) {
                    //第一张不能合并
                    ToastUtil.showToast("该图片为第一张，无法向左合并")
                    return
                }
            }

            else -> {
                act.imgAdapter.selectClipAtPlayhead()
                val index = act.imgAdapter.selectedPosition - 1
                // With 5 clips, position 5 gives index 4, which equals size - 1, so the right
                // merge is refused.
                if (index == act.imgAdapter.clips.size - 1) {
                    // 最后一张不能合并
                    ToastUtil.showToast("该图片为最后一张，无法向右合并")
                    return
                }
            }
        }

        // 打开合并状态标记
        PersistStore.setCartoonMergeStatus(true)

        // 显示合并确认窗口
        val mergePopup = Ref.ObjectRef<ConfirmPopup>()
        // The merge flag is already set when this popup opens, before the user confirms.
        mergePopup.element = XPopup.Builder(act)
            .hasNavigationBar(false)
            .asCustom(ConfirmPopup(act, "合并后，当前图片将覆盖被合并的片段是否继续？", "继续",
                ConfirmDeleteListener(mergePopup, act, choice))
            ) as ConfirmPopup
        mergePopup.element.show()
    }
}

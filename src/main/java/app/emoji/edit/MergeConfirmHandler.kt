/*
 * Runs when the merge confirm popup is accepted. It dismisses the popup, then merges two
 * neighbouring image clips in the fragment's imgAdapter into one whose duration is the sum of
 * both. The adapter list is replaced, the fragment is told through onImageListChanged, the preview
 * call is made and a history entry is recorded. The direction picks which neighbour is absorbed.
 */
package app.emoji.edit

import app.callback2.ConfirmCallback
import app.util.PopupUtils
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.widget.ConfirmPopup
import com.cynevel.lib.utils.LogUtil
import kotlin.jvm.internal.Ref

/**
 * popupRef.element is read only at confirm time; a null element skips the dismiss.
 */
internal class MergeConfirmHandler(
    private val popupRef: Ref.ObjectRef<*>,
    private val fragment: EmojiToVideoEditFragment,
    private val direction: Int,
) : ConfirmCallback {
    override fun onConfirm() {
        (popupRef.element as ConfirmPopup?)?.dismiss()
        with(fragment) {
            // Without an adapter or a selection, nothing is merged, though the popup is already
            // dismissed.
            val adapterClip = imgAdapter ?: return@with
            val selectedClip = adapterClip.selectedClip
            if (selectedClip == null) {
                PopupUtils.showToast("请选中需要合并的图片")
                return@with
            }
            if (direction == EmojiToVideoEditFragment.DIRECTION_LEFT) {
                LogUtil.i("MergeConfirmHandler", "向左合并")
                val list = arrayListOf<CartoonImgClip>()
                list.addAll(imgAdapter!!.clips)
                // The selection moves to the clip at the playhead before selectedIndex is read, so
                // the indices below follow the playhead, not the earlier selection.
                imgAdapter!!.selectClipAtPlayhead()
                val position = imgAdapter!!.selectedIndex
                // With selectedIndex 3, list[2] absorbs list[1]: it takes list[1].start, adds its
                // duration, and list[1] is removed. This needs selectedIndex of at least 2.
                val startClip = list[position - 1]
                val endClip = list[position - 2]
                val clip = startClip.copy()
                clip.start = endClip.start
                clip.duration += endClip.duration
                list[position - 1] = clip
                // The replacement happens before the removal because removing position - 2 first
                // would shift the clip at position - 1.
                list.removeAt(position - 2)
                // Refilling clips in place keeps the adapter's existing list object.
                imgAdapter!!.clips.clear()
                imgAdapter!!.clips.addAll(list)
                imgAdapter!!.notifyDataSetChanged()
                onImageListChanged(list)
                NvsSteamManager.getInstance().preview(false)
                viewModel?.let {
                    it.addHistory(
                        imageList = list,
                        updateMagicFxId = true,
                        isChangeList = true
                    )
                }
            } else {
                LogUtil.i("MergeConfirmHandler", "向右合并")
                val list = arrayListOf<CartoonImgClip>()
                list.addAll(imgAdapter!!.clips)
                imgAdapter!!.selectClipAtPlayhead()
                val position = imgAdapter!!.selectedIndex
                // With selectedIndex 3, list[2] absorbs list[3] and takes its end. This needs
                // selectedIndex between 1 and the last index.
                val startClip = list[position - 1]
                val endClip = list[position]
                val clip = startClip.copy()
                clip.end = endClip.end
                clip.duration += endClip.duration
                list[position - 1] = clip
                // Removing at position does not shift position - 1, which was just replaced.
                list.removeAt(position)
                imgAdapter!!.clips.clear()
                imgAdapter!!.clips.addAll(list)
                imgAdapter!!.notifyDataSetChanged()
                onImageListChanged(list)
                NvsSteamManager.getInstance().preview(false)
                viewModel?.let {
                    it.addHistory(
                        imageList = list,
                        updateMagicFxId = true,
                        isChangeList = true
                    )
                }
            }
        }
    }
}

/*
 * Splits confirmed subtitle text on newlines into pieces that replace the item at position, then
 * refreshes the adapter, draft, playback and history.
 */
package app.clip.listeners

import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.cynevel.lib.Global
import java.util.UUID

/**
 * 卡通字幕文本确认时的回调监听器
 */
internal class SrtTextConfirmListener(
    private val activity: VideoEditingAct,
    private val item: CartoonTimelineItem,
    private val position: Int
) : app.callback2.StringConfirmCallback {
    override fun onConfirm(text: String) {
        // The edit-closed task is queued 50 ms later on the main thread.
        Global.getMainThreadHandler().postDelayed(activity.subtitleUI.editClosedTask, 50L)
        val srts = item.srt.newSrtList(text.split("\n"))
        val list = activity.srtAdapter.items as MutableList<CartoonTimelineItem>
        val oldItem = list.removeAt(position)
        // Inserting at one index from last to first keeps the pieces in order: with three pieces,
        // 2 goes in first, then 1 before it, then 0.
        var i = srts.size - 1
        while (i >= 0) {
            val srt = srts[i]
            srt.captionAnimationConfig = oldItem.srt.captionAnimationConfig
            // Piece 0 reuses the old id and the last piece reuses the old end time, while other
            // pieces get random UUIDs; null times become 0.0.
            list.add(
                position, CartoonTimelineItem(
                    if (i == 0) oldItem.id else UUID.randomUUID().toString(),
                    srt.start ?: 0.0,
                    if (i == srts.size - 1) oldItem.end else srt.end ?: 0.0,
                    srt
                )
            )
            i--
        }
        val newList: MutableList<CartoonTimelineItem> = ArrayList()
        for (subItem in list) {
            newList.add(subItem.copy())
        }
        activity.srtAdapter.items.clear()
        activity.srtAdapter.items.addAll(newList)
        activity.srtAdapter.notifyDataSetChanged()
        // Only the draft entry at position is updated, and only when that entry exists.
        if (activity.draftBean.srtList.size > position) {
            activity.draftBean.srtList[position].srt = newList[position].srt
        }
        activity.srtAdapter.updateSelection()
        activity.updatePlayProgress(true)
        activity.seekTo(activity.playPosition)
        activity.toSrtSelect(false)
        activity.saveHistory(true)
    }
}

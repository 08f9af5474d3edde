/*
 * Binds clip history items into rows whose look follows each item's status, and tracks one
 * selected row. Status 0 shows the loading indicator, 1 loads the cover, and 2 shows the error
 * view. Any other value leaves the views as they were. Tapping a status-1 row moves the frame to
 * that row and calls onItemClick.
 */
package com.syvavan.live.module.live

import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.syvavan.libcore.view.CustomLoadingIndicator
import com.syvavan.live.R
import com.syvavan.live.bean.LiveCompileHistoryItem
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder

class LiveClipAdapter(
    private var items: List<LiveCompileHistoryItem> = emptyList(),
    private val onItemClick: (LiveCompileHistoryItem) -> Unit
) : CommonAdapter<LiveCompileHistoryItem>() {

    /**
     * -1 means no row has been selected yet.
     */
    private var selectedPosition = -1

    override fun getItemView(position: Int): Any = R.layout.item_video_clip

    override fun onItemViewConvert(holder: CommonViewHolder?, item: LiveCompileHistoryItem?, position: Int) {
        if (holder == null || item == null) return
        val thumbnail = holder.getView<ImageView>(R.id.ivThumbnail)
        when (item.status) {
            0 -> {
                holder.getView<CustomLoadingIndicator>(R.id.progressLoading).isVisible = true
                holder.getView<View>(R.id.tvError).isVisible = false
                // Clearing the Glide request keeps an earlier load for a recycled view from later
                // filling this row's thumbnail.
                Glide.with(context).clear(thumbnail)
                thumbnail.setImageResource(0)
            }
            1 -> {
                holder.getView<CustomLoadingIndicator>(R.id.progressLoading).isVisible = false
                holder.getView<View>(R.id.tvError).isVisible = false
                Glide.with(context).load(item.coverUrl).into(thumbnail)
            }
            2 -> {
                holder.getView<CustomLoadingIndicator>(R.id.progressLoading).isVisible = false
                holder.getView<View>(R.id.tvError).isVisible = true
                Glide.with(context).clear(thumbnail)
                thumbnail.setImageResource(0)
            }
        }

        // The selected row is framed.
        holder.itemView.setBackgroundResource(if (position == selectedPosition) R.drawable.bg_card else 0)

        // Rows with status 0 or 2 ignore taps. Both the old and new positions are refreshed so the
        // frame moves; e.g. selecting row 5 after row 2 rebinds rows 2 and 5.
        holder.itemView.setOnClickListener {
            if (item.status == 1) {
                val oldPosition = selectedPosition
                // The holder's current position is read at tap time rather than the position
                // captured during binding, which may no longer be accurate.
                selectedPosition = holder.adapterPosition
                notifyItemChanged(oldPosition)
                notifyItemChanged(selectedPosition)
                onItemClick(item)
            }
        }
    }
}

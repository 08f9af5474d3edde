/*
 * Shows plot segments one row each and keeps one row highlighted for the segment under the
 * playback position. Tapping the edit icon edits a segment's text, and tapping a row starts
 * playback from that segment. Items are held as Any and cast to PlotData. An edit changes the
 * PlotData in place and redraws only that row. The fragment calls findPlayingIndex from its
 * playback callbacks.
 */
package app.role

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import app.util.PopupUtils
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.PlotData
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.libcore.dailog.KeyboardInputDialog
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder

class PlotAdapter(activityResultLauncher: ActivityResultLauncher<Intent>) : CommonAdapter<Any>() {
    /**
     * Position of the highlighted row, where -1 means none. It keeps its last value when no
     * segment matches the position.
     */
    private var selectedIndex: Int = -1
    override fun getItemView(viewType: Int): Any {
        return R.layout.item_creation_immediate_video
    }

    override fun onItemViewConvert(holder: CommonViewHolder?, item: Any, position: Int) {
        val task = item as PlotData?
        this.onItemViewConvert(holder, task, position)
    }

    private fun onItemViewConvert(holder: CommonViewHolder?, item: PlotData?, position: Int) {
        if (holder == null || item == null) {
            return
        }
        val userIcon = holder.getView(R.id.ivEditIcon) as ImageView
        holder.getTextView(R.id.tvWorkText).text = item.text
        // Both branches set the same edit icon; only the bordered background marks the selected
        // row.
        if (selectedIndex == position) {
            holder.getView(R.id.llChoseRole)
                .setBackgroundResource(R.drawable.bg_radius_transparent_line_gary_d4)
            userIcon.setImageResource(
                R.mipmap.ic_edit_new
            )
        } else {
            holder.getView(R.id.llChoseRole).setBackgroundResource(0)
            userIcon.setImageResource(
                R.mipmap.ic_edit_new
            )
        }

        val tvTextContent: TextView = holder.getView(R.id.tvWorkText) as TextView
        holder.getView(R.id.ivEditIcon).setOnClickListener {
            showEditDialog(holder, item, tvTextContent, this, position, it)
        }
        holder.itemView.setOnClickListener {
            playPlot(item, it)
        }
    }

    companion object {
        private fun showEditDialog(
            holder: CommonViewHolder,
            item: PlotData,
            tvTextContent: TextView,
            adapter: PlotAdapter,
            position: Int,
            view: View
        ) {
            val context = holder.itemView.context

            KeyboardInputDialog(context, item.text).apply {
                // The dialog opens with the segment's current text and uses the length of the
                // displayed text as its index.
                setIndex(tvTextContent.text.length)
                setOnInputListener {
                    applyEditedText(item, adapter, position, it)
                }
                show()
            }

        }

        private fun applyEditedText(
            item: PlotData,
            adapter: PlotAdapter,
            position: Int,
            it: String
        ) {
            // Empty input is rejected with a toast, and the old text stays.
            if (it.isEmpty()) {
                PopupUtils.showToast("请输入配音内容")
                return
            }
            item.text = it
            adapter.notifyItemChanged(position)
        }

        private fun playPlot(item: PlotData, view: View) {
            // Playback starts at the segment's start_time.
            NvsSteamManager.getInstance().play(item.start_time)
        }
    }

    fun getDataList(): MutableList<*> {
        return data
    }

    /**
     * Picks the first item whose inclusive start_time..end_time range holds the position. For
     * example, with items 0..3000 and 3000..6000, position 3000 selects index 0. When the
     * selection changes, the old and new rows are redrawn and the new index is returned; otherwise
     * the result is -1.
     */
    fun findPlayingIndex(currentTimelinePositionMs: Long): Int {
        val oldSelected = this.selectedIndex
        for (index in 0 until data.size) {
            val item = data[index] as PlotData?
            if (item != null
                && item.start_time <= currentTimelinePositionMs
                && item.end_time >= currentTimelinePositionMs
            ) {
                this.selectedIndex = index
                break
            }
        }

        if (oldSelected != this.selectedIndex) {
            notifyItemChanged(oldSelected)
            notifyItemChanged(this.selectedIndex)
            return this.selectedIndex
        }
        return -1
    }
}

/*
 * Shows audio clips as a track of rows with one spacer row at each end. Each clip row is as wide
 * as its duration times scale and holds one TimeLineAudioView with a fixed label. That view's four
 * borders show only when selectedIndex equals the row's adapter position. Taps on a clip go to
 * AudioClickListener with the clip's index in clips, and TimelineImgClickListener resets
 * selectedIndex to -1 when an image is picked.
 */
package ui.timeline

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.util.DisplayUtil

import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.syvavan.clip.module.view.TimeLineAudioView
import com.syvavan.libcore.adapter.CommonAdapter

import kotlin.math.roundToInt

class TimelineSrtAdapter(
    val activity: VideoEditingAct
) : CommonAdapter(false, false) {

    val typePlaceholder = 1
    val typeItem = 2

    val clips = ArrayList<CartoonImgClip>()
    /**
     * Stores an adapter position, not an index into clips, because drawImage compares it with
     * position. A value of -1 means nothing is selected.
     */
    @JvmField var selectedIndex: Int = -1

    // Pixels per unit of clip duration
    val scale = 0.3

    /**
     * Two rows are added for the spacers, so an empty clips list still gives two rows.
     */
    override fun getDataItemCount(): Int = clips.size + 2

    override fun getDataItemViewType(position: Int): Int {
        if (position == 0) return typePlaceholder
        // The last row, at clips.size + 1, is the trailing spacer. For example, with 3 clips the
        // rows are 0 spacer, 1 to 3 clips, and 4 spacer.
        if (position == clips.size + 1) return typePlaceholder
        return typeItem
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == typePlaceholder) {
            val v = inflater.inflate(R.layout.item_timeline_srt_placeholder, parent, false)
            PlaceholderHolder(v)
        } else {
            val v = inflater.inflate(R.layout.item_timeline_srt_item, parent, false)
            TimelineSrtHolder(v)
        }
    }

    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is TimelineSrtHolder) {
            // Leading/trailing placeholders span half the screen so the timeline can scroll to its ends
            val root = holder.itemView.findViewById<LinearLayout>(R.id.layout_main)
            val screenW = DisplayUtil.getScreenWidth(activity)
            // On a 1080 px wide screen, each spacer is 540 px wide.
            val padding = (screenW / 2)
            root.layoutParams = LinearLayout.LayoutParams(padding, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.END or Gravity.CLIP_VERTICAL
            }
            // INVISIBLE, unlike GONE, keeps the spacer's width in the layout.
            root.visibility = View.INVISIBLE
            return
        }

        // Subtracting 1 skips the leading spacer. For example, adapter position 1 maps to
        // clips[0].
        val dataIndex = position - 1
        val clip = clips[dataIndex]

        holder.srtLayout.visibility = View.GONE
        val duration = clip.end - clip.start
        // A clip from 1000 to 4000 has a duration of 3000 and becomes 900 px wide.
        val itemWidth = (duration * scale).roundToInt()
        // Writing the width back through the setter makes the row lay out again at its new width.
        // The other parameters from the inflated layout are kept.
        holder.itemView.layoutParams = holder.itemView.layoutParams.also { it.width = itemWidth }

        // Audio track representation
        holder.imgLayout.removeAllViews()
        drawImage(holder.imgLayout, clip, position, dataIndex)
    }

    /**
     * Adds one audio view, as wide as the row and 24 dp tall. Here position is the adapter
     * position, used for the selection check, and dataIndex is the index into clips, which is
     * passed to the click listener.
     */
    private fun drawImage(layout: LinearLayout, clip: CartoonImgClip, position: Int, dataIndex: Int) {
        val duration = clip.end - clip.start
        val img = TimeLineAudioView(layout.context)
        img.setText("音乐")
        val width = (duration * scale).roundToInt()
        val height = DisplayUtil.dp2px(layout.context, 24f)
        layout.addView(img, ViewGroup.LayoutParams(width, height))
        img.layoutParams.width = (duration * scale).roundToInt()
        // All four borders are switched together, so a rebind after the selection changes always
        // shows or hides the full frame.
        if (selectedIndex == position) {
            img.leftBorder.visibility = View.VISIBLE
            img.topBorder.visibility = View.VISIBLE
            img.rightBorder.visibility = View.VISIBLE
            img.bottomBorder.visibility = View.VISIBLE
        } else {
            img.leftBorder.visibility = View.GONE
            img.topBorder.visibility = View.GONE
            img.rightBorder.visibility = View.GONE
            img.bottomBorder.visibility = View.GONE
        }
        // Selection
        img.setOnClickListener(AudioClickListener(img, this, dataIndex))
    }
}

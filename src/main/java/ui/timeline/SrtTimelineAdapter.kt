/*
 * Shows subtitle cues as a horizontal strip of cells whose widths follow each cue's duration, with
 * a spacer at each end. Adapter positions run one ahead of items, and selectedIndex holds adapter
 * positions. The caller sets currentTime, then calls updateSelection or clearSelection to move or
 * drop the highlight; the leading spacer's header toggles srtExpanded and reports it through
 * timelineListener.
 */
package ui.timeline

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.DisplayUtil
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.view.TimelineSrtView
import com.syvavan.libcore.adapter.CommonAdapter
import kotlin.math.roundToInt

class SrtTimelineAdapter(
  val activity: AppCompatActivity,
  @JvmField val listener: (Int) -> Unit
) : CommonAdapter(false, false) {

  @JvmField val tag = "SrtTimelineAdapter"

  val placeholderType = 1
  val itemType = 2

  val items = mutableListOf<CartoonTimelineItem>()

  @JvmField var highlighted: Boolean = false

  /**
   * Adapter position of the highlighted cue, or -1 for none.
   */
  @JvmField var selectedIndex: Int = -1
  /**
   * Compared against item.start..item.end, so it must use the same time unit as the items.
   */
  @JvmField var currentTime = 0L
  /**
   * Pixels per time unit: a cue spanning 2000 units is drawn 600 px wide.
   */
  val widthRatio = 0.3  // 可调缩放系数

  var srtExpanded = false

  @JvmField var timelineListener: TimelineListener? = null

  fun setItems(list: List<CartoonTimelineItem>) {
    items.clear()
    items.addAll(list)
    notifyDataSetChanged()
  }

  /**
   * Acts only while a cue is selected. The first cue containing currentTime decides: if it is the
   * selected cue nothing changes, otherwise the selection is dropped and onStart fires. Example:
   * selectedIndex 3 with currentTime inside items[0] gives 1 != 3, so it clears. With no cue
   * containing currentTime, the selection stays.
   */
  fun clearSelection() {
    if (selectedIndex != -1) {
      for ((index, item) in items.withIndex()) {
        val hit = currentTime.toDouble() in item.start..item.end
        if (hit) {
          if (index + 1 != selectedIndex) {
            if (selectedIndex != -1) {
              selectedIndex = -1
              notifyDataSetChanged()
            }
            timelineListener?.onStart()
          }
          return
        }
      }
    }
  }

  @SuppressLint("NotifyDataSetChanged")
  fun updateSelection() {
    items.forEachIndexed { index, item ->
      if (currentTime.toDouble() in item.start..item.end) {
        selectedIndex = index + 1
        highlighted = true
        notifyDataSetChanged() // 刷新高亮
        return
      }
    }
  }

  /**
   * Returns an index into items, not an adapter position; bounds are inclusive, so a time on a
   * shared boundary maps to the earlier cue.
   */
  fun indexAt(time: Long): Int? {
    items.forEachIndexed { index, item ->
      if (time.toDouble() in item.start..item.end) {
        return index
      }
    }
    return null
  }

  override fun getDataItemCount(): Int {
    return items.size + 2
  }

  /**
   * With 3 items, positions 0 and 4 are spacers and 1 to 3 are cues.
   */
  override fun getDataItemViewType(position: Int): Int {
    return when (position) {
      0 -> {
        placeholderType
      }

      items.size + 1 -> {
        placeholderType
      }

      else -> {
        itemType
      }
    }
  }

  override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

    if (viewType == placeholderType) {
      val inflater = LayoutInflater.from(parent.context)
      val view =
        inflater.inflate(R.layout.item_timeline_srt_placeholder, parent, false)
      return SrtPlaceholderViewHolder(view)
    }

    val inflater = LayoutInflater.from(parent.context)
    val view =
      inflater.inflate(R.layout.item_timeline_srt_item, parent, false)
    return SrtItemViewHolder(view)
  }


  override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    if (holder is SrtItemViewHolder) {
      val item = items[position - 1]
      holder.imgLayout.visibility = View.GONE
      val srt = item.srt
      val start = srt.start ?: 0.0
      val end = srt.end ?: 0.0

      val duration = item.end - item.start
      // A cue item spanning 1000 to 3000 gives a 600 px cell.
      val itemWidth = (duration * widthRatio).roundToInt()
      holder.itemView.layoutParams =
        holder.itemView.layoutParams.apply { width = itemWidth }


      val difTime = end - start
      val linearSrt = holder.srtLayout
      // A recycled holder still carries its old subtitle view, so it is removed before a new one
      // is added.
      linearSrt.removeAllViews()
      val srtItem = TimelineSrtView(linearSrt.context)
      val height = DisplayUtil.dp2px(linearSrt.context, 32.0f)
      // The inner view width comes from the srt's own times, with missing times read as 0.
      val width = (difTime * widthRatio).roundToInt()
      linearSrt.addView(srtItem, ViewGroup.LayoutParams(width, height))
      srtItem.setText(srt.text ?: "")

      // 高亮 ui
      if (selectedIndex == position && highlighted) {
        srtItem.leftView.visibility = View.VISIBLE
        srtItem.topView.visibility = View.VISIBLE
        srtItem.rightView.visibility = View.VISIBLE
        srtItem.bottomView.visibility = View.VISIBLE
      } else {
        srtItem.leftView.visibility = View.GONE
        srtItem.topView.visibility = View.GONE
        srtItem.rightView.visibility = View.GONE
        srtItem.bottomView.visibility = View.GONE
      }
      srtItem.setOnClickListener(SrtClickListener(srtItem, this, position))

      if (item.isBody) {
        srtItem.setBackGroundColor(ContextCompat.getColor(activity, R.color.color_4A90E2))
      } else {
        srtItem.setBackGroundColor(ContextCompat.getColor(activity, R.color.color_1DB954))
      }


    } else {

      // Spacer cells take half the screen width each.
      val img = holder.itemView.findViewById<ImageView>(R.id.img_header)
      val layoutHeader = holder.itemView.findViewById<LinearLayout>(R.id.layout_header)
      val layoutMain = holder.itemView.findViewById<LinearLayout>(R.id.layout_main)
      val screenWidth = DisplayUtil.screenWidth(activity)
      val width = screenWidth / 2
      val params = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
      params.gravity = Gravity.END or Gravity.CLIP_VERTICAL
      layoutMain.layoutParams = params

      // Only the leading spacer shows the expand header; the trailing one hides it and drops any
      // image left by recycling.
      if (position == 0) {
        layoutHeader.visibility = View.VISIBLE
        img.setImageResource(if (srtExpanded) R.mipmap.icon_srt_close else R.mipmap.icon_srt_open)
        layoutHeader.setOnClickListener {
          srtExpanded = !srtExpanded
          img.setImageResource(if (srtExpanded) R.mipmap.icon_srt_close else R.mipmap.icon_srt_open)
          timelineListener?.onDisplayChanged(srtExpanded)
          timelineListener?.onReset()
        }
      } else {
        layoutHeader.visibility = View.GONE
        img.setImageDrawable(null)
      }
    }
  }

}

/*
 * Draws a time ruler: one cell per string in labels, between two invisible spacers each half the
 * screen wide. Even label indices show their text, odd ones a bold dot, and every cell gets an
 * equal share of a fixed strip width.
 */
package ui.timeline

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.DisplayUtil
import com.syvavan.clip.module.R
import com.syvavan.libcore.adapter.CommonAdapter
import kotlin.math.roundToInt

class TimelineAdapter(val context: Context, val pixelsPerSecond: Double) :
  CommonAdapter(false, false) {

  val placeholderType = 1
  val itemType = 2

  /**
   * Filled by the caller; nothing here notifies the adapter when it changes.
   */
  val labels = arrayListOf<String>()
  val widthRatio = 0.3  // 可调缩放系数

  override fun getDataItemCount(): Int {
    // Two extra positions for the spacers, so label i sits at position i + 1.
    return labels.size + 2
  }

  override fun getDataItemViewType(position: Int): Int {
    return when (position) {
      0 -> {
        placeholderType
      }

      labels.size + 1 -> {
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
        inflater.inflate(R.layout.adapter_timeline_placeholder, parent, false)
      return TimelinePlaceholderViewHolder(view)
    }

    val inflater = LayoutInflater.from(parent.context)
    val view =
      inflater.inflate(R.layout.adapter_timeline, parent, false)
    return TimelineViewHolder(view)
  }

  @SuppressLint("SetTextI18n")
  override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    if (holder is TimelineViewHolder) {
      val item = labels[position - 1]
      // Alternates from the first label: index 0 text, index 1 dot, index 2 text.
      if ((position - 1) % 2 == 0) {
        holder.timeView.text = item
        holder.timeView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
      } else {
        holder.timeView.text = "·"
        holder.timeView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
      }
      // Total width is pixelsPerSecond times widthRatio, split evenly: 2000 × 0.3 = 600 px over 10
      // labels gives 60 px per cell.
      val screenWidth = pixelsPerSecond * widthRatio
      val widthItem = (screenWidth / labels.size).roundToInt()
      val params = LinearLayout.LayoutParams(widthItem, LinearLayout.LayoutParams.WRAP_CONTENT)
      params.gravity = Gravity.END or Gravity.CLIP_VERTICAL
      holder.timeView.layoutParams = params
    } else {
      val layoutMain = holder.itemView.findViewById<LinearLayout>(R.id.layout_main)
      val screenWidth = DisplayUtil.screenWidth(context)
      val width = screenWidth / 2
      val params = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
      params.gravity = Gravity.END or Gravity.CLIP_VERTICAL
      layoutMain.layoutParams = params
      // INVISIBLE keeps the spacer's width in the layout while hiding its content.
      layoutMain.visibility = View.INVISIBLE
    }
  }

}

/*
 * Lays out a timeline strip with a placeholder at each end and one row per clip in between. Clip i
 * sits at adapter position i + 1, and its row width is the clip's end minus start, scaled by
 * widthScale and rounded. Each bind rebuilds the row's TimeLineTransitionView, draws its four
 * borders when selectedIndex matches, and wires a TransitionClickListener with the clip index.
 * Placeholders are set to half the screen width and made invisible, so they pad both ends with
 * empty space.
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
import com.syvavan.clip.module.view.TimeLineTransitionView
import com.syvavan.libcore.adapter.CommonAdapter

import kotlin.math.roundToInt

class TimelineAdapter2(val activity: VideoEditingAct) : CommonAdapter(false, false) {
    private val viewTypePlaceholder = 1
    private val viewTypeItem = 2

    val clips = arrayListOf<CartoonImgClip>()
    /**
     * Compared with the adapter position, not the clip index, so clip i is highlighted when this
     * is i + 1; -1 highlights nothing.
     */
    @JvmField var selectedIndex = -1
    /**
     * Scales a clip's duration to pixels: start 1000 and end 4000 give 3000 * 0.3 = 900.
     */
    val widthScale = 0.3

    override fun getDataItemCount(): Int {
        // Three clips give 5 items: placeholders at positions 0 and 4, and clips at positions 1 to
        // 3.
        return clips.size + 2
    }

    override fun getDataItemViewType(position: Int): Int {
        return when (position) {
            0 -> viewTypePlaceholder
            // With no clips this is position 1, so the list holds just two placeholders.
            clips.size + 1 -> viewTypePlaceholder
            else -> viewTypeItem
        }
    }

    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // SrtRowViewHolder is created only for clip rows, so every other holder takes the
        // placeholder branch.
        when (holder) {
            is SrtRowViewHolder -> {
                val realPosition = position - 1

                val srt = clips[realPosition]
                holder.srtLayout.visibility = View.GONE
                val scaledWidth = ((srt.end - srt.start) * widthScale).roundToInt()
                val holderlp = holder.itemView.layoutParams
                holderlp.width = scaledWidth
                holder.itemView.layoutParams = holderlp

                // Holders are reused, so the old transition view must be removed or each rebind
                // would stack another one.
                holder.imgLayout.removeAllViews()
                val imgView = TimeLineTransitionView(holder.imgLayout.context)
                imgView.setText("转场")
                // The width matches the row width and the height is 24 dp converted to pixels.
                val imgLp1 = ViewGroup.LayoutParams(
                    ((srt.end - srt.start) * widthScale).roundToInt(),
                    DisplayUtil.dp2px(holder.imgLayout.context, 24f)
                )
                holder.imgLayout.addView(imgView, imgLp1)

                val imgLp = imgView.layoutParams
                imgLp.width = ((srt.end - srt.start) * widthScale).roundToInt()


                if (selectedIndex == position) {
                    imgView.leftBorder.visibility = View.VISIBLE
                    imgView.topBorder.visibility = View.VISIBLE
                    imgView.rightBorder.visibility = View.VISIBLE
                    imgView.bottomBorder.visibility = View.VISIBLE
                } else {
                    imgView.leftBorder.visibility = View.GONE
                    imgView.topBorder.visibility = View.GONE
                    imgView.rightBorder.visibility = View.GONE
                    imgView.bottomBorder.visibility = View.GONE
                }

                // The listener receives the clip index, which is one less than the adapter
                // position.
                imgView.setOnClickListener(TransitionClickListener(imgView, this, realPosition))
            }

            else -> {
                val lyImage = holder.itemView.findViewById<LinearLayout>(R.id.layout_main)

                val layoutWidth = DisplayUtil.getScreenWidth(activity) / 2
                val lp = LinearLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.gravity = Gravity.END or Gravity.CLIP_VERTICAL

                lyImage.layoutParams = lp
                // INVISIBLE rather than GONE, so the placeholder keeps its half-screen width.
                lyImage.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Placeholder types get PlaceholderViewHolder2; every other type falls through to a clip
        // row.
        if (viewType == viewTypePlaceholder) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_timeline_srt_placeholder,
                parent,
                false
            )
            return PlaceholderViewHolder2(view)
        }

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_timeline_srt_item, parent, false)
        return SrtRowViewHolder(view)
    }

}

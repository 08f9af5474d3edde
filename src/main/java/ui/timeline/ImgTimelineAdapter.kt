/*
 * Lays out CartoonImgClip items as a horizontal timeline whose item widths scale with clip
 * duration, with a cover placeholder at position 0 and another after the last clip. Adapter
 * positions are therefore the clip index plus 1, and selectedIndex, getSelectedClip and both
 * playhead lookups use that offset. Callers set currentTime and then call findClipAtPlayhead or
 * selectClipAtPlayhead. Selecting clears highlightEnabled so the new selection shows its frame
 * edges until throttledRefresh sets the flag again. Each bind builds a fresh TimelineImgView and
 * attaches listeners that receive the data index.
 */
package ui.timeline

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import app.clip.listeners.VideoEditingRef
import app.util.DisplayUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.view.TimelineImgView
import com.syvavan.libcore.adapter.CommonAdapter

import java.io.File
import kotlin.math.roundToInt

/**
 * Timeline adapter - displays clips as horizontal items
 */
class ImgTimelineAdapter(
    val activity: AppCompatActivity,
    val clickListener: (Int) -> Unit
): CommonAdapter(false, false) {
    val logTag: String = "ImgTimelineAdapter"

    /**
     * The leading placeholder loads this path only when the file exists, and otherwise falls back
     * to icon_cover.
     */
    var coverPath: String? = null
    /**
     * Compared with each clip's start and end in both playhead lookups, so it must use the same
     * time unit.
     */
    @JvmField
    var currentTime: Long = 0
    /**
     * Affects only the leading placeholder; the trailing one is always visible.
     */
    var visible: Boolean = true
    /**
     * Both placeholders share this type, and every clip row uses typeItem.
     */
    val typeItemCover: Int = 1
    val typeItem: Int = 2

    /**
     * Holds an adapter position, so -1 means no selection and 0 would be the leading cover;
     * getSelectedClip returns null for either.
     */
    @JvmField
    var selectedIndex = -1
    @JvmField
    var headerIndex = 0
    /**
     * Pixels per unit of clip duration; a duration of 1000 gives a 300 px wide item.
     */
    val pxPerUS = 0.3

    @JvmField
    var leftOffset = 0
    var frameIndex = 0

    @JvmField
    val clips = ArrayList<CartoonImgClip>()

    @JvmField
    var selectionCallback: VideoEditingRef? = null
    var highlightEnabled = false
    /**
     * Read and cleared by throttledRefresh before it notifies, so one request produces at most one
     * refresh.
     */
    var needsNotify = false
    /**
     * Milliseconds, compared against System.currentTimeMillis in throttledRefresh.
     */
    var lastUpdateTime: Long = 0

    fun setClips(list: List<CartoonImgClip>) {
        clips.clear()
        clips.addAll(list)
        // Clip rows are positions 1..clips.size, so an index equal to the size still names the
        // last clip; for example, selection 4 survives a 4-clip list but 5 resets to -1.
        if (selectedIndex > clips.size) selectedIndex = -1
        notifyDataSetChanged()
    }

    /**
     * Does nothing until 500 ms have passed since lastUpdateTime. Setting highlightEnabled hides the
     * selected clip's frame edges on the next bind.
     */
    fun throttledRefresh() {
        if (System.currentTimeMillis() - lastUpdateTime >= 500) {
            highlightEnabled = true
            if (needsNotify) {
                needsNotify = false
                notifyItemChanged(selectedIndex)
            }
        }
    }

    fun getSelectedClip(): CartoonImgClip? {
        // Undoes the +1 offset, so selectedIndex 3 returns clips[2].
        return if (selectedIndex > 0) {
            clips[selectedIndex - 1]
        } else {
            null
        }
    }

    /** The same selection as getSelectedClip() and selectedIndex, under the names other callers read. */
    val selectedClip: CartoonImgClip?
        @JvmName("selectedClip") get() = getSelectedClip()
    val selectedPosition: Int get() = selectedIndex

    /**
     * Returns the adapter position (index + 1) of the last clip whose inclusive start..end range
     * holds the currentTime. On a shared boundary the later clip wins. Returns -1 when no clip
     * matches.
     */
    fun findClipAtPlayhead(): Int {
        var current = -1
        // With clips 0..100 and 100..200 and currentTime 100, both match and the result is 2.
        for (i in 0 until clips.size) {
            val segment = clips[i]
            if (segment.start <= currentTime && segment.end >= currentTime) {
                current = i + 1
            }
        }
        return current
    }

    override fun getDataItemCount(): Int {
        // Adds the two placeholders, so 3 clips give 5 positions with covers at 0 and 4.
        return clips.size + 2
    }

    override fun getDataItemViewType(position: Int): Int {
        return if (position == 0) {
            typeItemCover
        } else if (position == clips.size+1) {
            typeItemCover
        } else {
            typeItem
        }
    }

    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TimelineSrtLayoutHolder) {
            // Clips occupy positions 1..clips.size, so subtract 1 for the data index.
            val media = clips[position-1]
            holder.srtLayout.visibility = View.GONE

            // Rounds duration times pxPerUS; a duration of 1001 gives 300.3, which rounds to 300
            // px.
            val itemWidth = (media.duration * pxPerUS).roundToInt()
            val layoutParams = holder.itemView.layoutParams
            layoutParams.width = itemWidth
            holder.itemView.layoutParams = layoutParams

            // A new TimelineImgView replaces any child left in a recycled holder, so no border,
            // scene or image state carries over between clips.
            holder.imgLayout.removeAllViews()
            val layout = holder.imgLayout
            val duration = media.duration
            val timelineImgView = TimelineImgView(layout.context)
            layout.removeAllViews()
            // The view is as wide as the item and 48 dp high.
            layout.addView(timelineImgView, ViewGroup.LayoutParams((duration * pxPerUS).roundToInt(), DisplayUtil.dpToPx(layout.context, 48f)))
            timelineImgView.layoutParams.width = (duration * pxPerUS).roundToInt()

            val path = media.path
            // Frame edges show only on the selected clip, and only while highlightEnabled is false.
            if (selectedIndex == position && !highlightEnabled) {
                timelineImgView.leftBorder.visibility = View.VISIBLE
                timelineImgView.topBorder.visibility = View.VISIBLE
                timelineImgView.rightBorder.visibility = View.VISIBLE
                timelineImgView.bottomBorder.visibility = View.VISIBLE
            } else {
                timelineImgView.leftBorder.visibility = View.GONE
                timelineImgView.topBorder.visibility = View.GONE
                timelineImgView.rightBorder.visibility = View.GONE
                timelineImgView.bottomBorder.visibility = View.GONE
            }
            timelineImgView.setEffectIcon(media.effect)

            // Skipped for the last clip, whose sceneRight keeps the new view's own default.
            if (position-1< clips.size -1){
                if (media.scene != 0) {
                    timelineImgView.sceneRight.visibility = View.VISIBLE
                }else{
                    timelineImgView.sceneRight.visibility = View.GONE
                }
            }
            // Skipped for the first clip. The left marker follows the previous clip's scene value,
            // so a nonzero scene on clip i shows on its right edge and on clip i+1's left edge.
            if (position-1 > 0) {
                if (clips[position - 2].scene != 0) {
                    timelineImgView.sceneLeft.visibility = View.VISIBLE
                }else{
                    timelineImgView.sceneLeft.visibility = View.GONE
                }
            }

            LogHelper.log("path:", path, logTag)
            // A null or empty path clears the image. A positive trimIn shows the trimmed range,
            // and otherwise the full duration is used.
            if (path == null || path.length == 0) {
                timelineImgView.setImage(null)
            } else {
                if (media.trimIn > 0) {
                    timelineImgView.setImageWithTrim(path, media.trimIn, media.trimOut)
                } else {
                    timelineImgView.setImageWithDuration(duration, path)
                }
            }

            timelineImgView.setBgColor("#FFFFFF")
            // Both listeners get the data index, position - 1, not the adapter position.
            timelineImgView.setOnClickListener(TimelineImgClickListener(timelineImgView, this, position - 1))
            timelineImgView.setOnSceneClick(ImgItemCallback(this, position-1))

        } else {
            val imgCover = holder.itemView.findViewById<ImageView>(R.id.img_header)
            val layout_main = holder.itemView.findViewById<LinearLayout>(R.id.layout_main)
            // Each placeholder is half the screen width, with its content aligned to the end.
            val params = LinearLayout.LayoutParams(DisplayUtil.screenWidth(activity) / 2, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.END or Gravity.CLIP_VERTICAL
            layout_main.layoutParams = params
            if (position == 0) {
                if (coverPath != null) {
                    var file = File(coverPath!!)
                    if (file.exists()) {
                        var options = RequestOptions()
                            .transform(RoundedCorners(4))
                        // On a fresh RequestOptions this second transform call replaces the first,
                        // so the cover is center-cropped and gets 4 px corners.
                        options.transform(CenterCrop(), RoundedCorners(4))
                        Glide.with(activity as Context).load(coverPath).apply(options).addListener(
                            GlideLoadListener()
                        ).into(imgCover)
                    } else {
                        imgCover.setImageResource(R.drawable.icon_cover)
                    }

                } else {
                    imgCover.setImageResource(R.drawable.icon_cover)
                }

                // Only the leading placeholder can be hidden.
                if (!visible) {
                    holder.itemView.visibility = View.GONE
                } else {
                    holder.itemView.visibility = View.VISIBLE
                }

                imgCover.setOnClickListener(CoverClickListener(imgCover, this))
            } else {
                // The holder may have been bound at position 0 before, so the cover image and
                // click listener are cleared for the trailing placeholder.
                imgCover.setImageDrawable(null)
                holder.itemView.visibility = View.VISIBLE
                imgCover.setOnClickListener(null)
            }
        }
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Placeholders inflate item_timeline_placeholder, and every other type inflates the clip
        // row layout.
        if (viewType == typeItemCover) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_timeline_placeholder, parent, false)
            return TimelinePlaceholderViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_timeline_item, parent, false)
            return TimelineSrtLayoutHolder(itemView)
        }
    }

    /**
     * Stops at the first match, so on a shared boundary the earlier clip is selected, unlike
     * findClipAtPlayhead. If no clip holds the currentTime, the selection stays unchanged.
     */
    fun selectClipAtPlayhead() {
        for (i in 0 until clips.size) {
            val current = clips[i]
            if (current.start <= currentTime && current.end >= currentTime) {
                selectedIndex = i + 1

                // Clearing the flag shows frame edges on the new selection, and
                // notifyDataSetChanged rebinds every row so the old selection loses them.
                highlightEnabled = false
                notifyDataSetChanged()
                return
            }
        }
    }

}

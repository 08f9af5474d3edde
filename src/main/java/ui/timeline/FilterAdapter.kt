/*
 * Shows each VideoFilterConfig as a tile with a cover image, a name and a selection mark, and
 * turns a tap into a filter change on the popup held by popupListener. Position 0 always shows a
 * fixed "none" icon, and every other position loads its cover through Glide, as a GIF when the URL
 * ends with ".gif". A tap stores the position in selectedPosition and rebinds every row so only
 * that tile is highlighted. It then either resets and applies an empty config (position 0) or asks
 * the popup to select that filter.
 */
package ui.timeline

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.FilterConfig
import com.syvavan.clip.module.bean.VideoFilterConfig
import com.cynevel.lib.Global

import app.callback2.FilterApplyCallback
import app.callback2.FilterPopupHolder

class FilterAdapter(context: Activity, data: ArrayList<VideoFilterConfig>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val activity: Activity

    private var data = arrayListOf<ArrayList<VideoFilterConfig>>()

    /**
     * Inside an initializer, the constructor parameter shadows the property named data declared
     * above, so filters is the list passed in, held without copying.
     */
    private val filters: ArrayList<VideoFilterConfig> = data
    /**
     * Always true, so the branch at position 0 never loads a cover.
     */
    private val showNoneItem = true

    /**
     * Starts at 0, which highlights the "none" tile until a tap or a caller changes it.
     */
    var selectedPosition = 0

    init {
        this.activity = context
    }


    /**
     * While null, a tap still moves the highlight but changes no filter.
     */
    var popupListener: FilterPopupHolder? = null

    override fun getItemCount() = filters.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates FilterViewHolder.
        onBindViewHolder(holder as FilterViewHolder, position)
    }

    /**
     * 创建ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false)
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Replacing the params makes the tile wrap its content in both directions, whatever size
        // the inflated layout gave it.
        itemView.layoutParams = lp
        return FilterViewHolder(itemView)
    }

    // 注意由于是复用控件绑定的时候要用默认值覆盖避免出现混乱
    @SuppressLint("NotifyDataSetChanged")
    fun onBindViewHolder(holder: FilterViewHolder, position: Int) {

        val filter = filters[position]

        val lp = holder.sceneView.layoutParams as LinearLayout.LayoutParams
        // At 480 dpi the margin is 3 * 16 = 48 px, and at 420 dpi it is 2.625 * 16 = 42 px. Only
        // the last item gets it.
        lp.marginEnd = if (position == filters.size - 1) (activity.resources.displayMetrics.densityDpi / 160f * 16).toInt() else 0
        holder.sceneView.layoutParams = lp

        if (position == 0 && showNoneItem) {
            Glide.with(activity)
                .load(R.mipmap.ic_filter_none)
                .into(holder.sceneImage)
        } else {
            val url = filter.cover
            // The match is case-sensitive, so a URL ending in ".GIF" goes to the plain load below.
            if (url.endsWith(".gif")) {
                Glide.with(activity)
                    .asGif()
                    .load(url)
                    .into(holder.sceneImage)
            } else {
                Glide.with(activity)
                    .load(url)
                    .into(holder.sceneImage)
            }
        }
        holder.nameText.text = filter.showName

        if (selectedPosition == position) {
            holder.selectImage.visibility = View.VISIBLE
            holder.nameText.setTextColor(Global.getColor(R.color.color_text_special_p))
        } else {
            holder.selectImage.visibility = View.GONE
            holder.nameText.setTextColor(Global.getColor(R.color.color_text_special_n))
        }

        holder.itemView.setOnClickListener {
            // The position is the one captured at bind time; notifyDataSetChanged rebinds every
            // row, which clears the old tile's highlight.
            selectedPosition = position
            notifyDataSetChanged()
            popupListener?.let {
                // This checks position 0 directly rather than showNoneItem.
                if (position == 0) {
                    // Replaces the popup's current config with a new one built from fixed
                    // arguments, hides its config views, then passes that config to applyFilter
                    // with the popup's listener.
                    it.popup.currentFilterConfig = FilterConfig("", "", 1F, arrayListOf())
                    it.popup.hideConfigViews()
                    FilterApplyCallback.applyFilter(it.popup.listener, it.popup.currentFilterConfig!!)
                } else {
                    it.popup.selectFilter(position)
                }
            }
        }

    }
}

/*
 * Shows a row of effect thumbnails, marks one as selected and passes the chosen effect's id to the
 * listener's popup. onCreateViewHolder inflates item_effect at wrap-content size and wraps it in a
 * SceneHolder, and the framework bind call casts to that holder and hands off to the typed
 * overload. The selection is kept only in selectedPosition. A click updates it, rebinds every row,
 * and then writes the clicked effect's id to the popup.
 */
package ui.timeline

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.callback2.EffectPopupHolder
import app.util.DisplayUtil

import com.bumptech.glide.Glide
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.httpbean.KeyframesConfigBean
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.syvavan.imageloader.transformation.CenterCropRadiusTransformation

class EffectAdapter(val context: VideoEditingAct) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at 0, so the first effect shows the selection marker before any click.
     */
    var selectedPosition = 0
    var effects = ArrayList<KeyframesConfigBean>()
    var effectListener: EffectPopupHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_effect, parent, false)
        view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return SceneHolder(view)
    }

    override fun getItemCount(): Int {
        return effects.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as SceneHolder, position)
    }

    fun onBindViewHolder(holder: SceneHolder, position: Int) {
        val layoutParams = holder.mView.layoutParams as LinearLayout.LayoutParams
        if (position == effects.size - 1) {
            // Only the last item gets end spacing: 480 dpi gives 3 * 16 = 48 px, and 420 dpi
            // gives 2.625 * 16 = 42 px.
            layoutParams.marginEnd = (context.resources.displayMetrics.densityDpi / 160f * 16).toInt()
        } else {
            layoutParams.marginEnd = 0
        }
        holder.mView.layoutParams = layoutParams

        // An id of -1 loads the bundled ic_filter_none image, while any other id loads imgUrl as
        // an animated GIF; both are center-cropped with 8 dp corners.
        if (effects[position].id == -1) {
            Glide.with(context as Activity).load(R.mipmap.ic_filter_none)
                    .transform(CenterCropRadiusTransformation(context, DisplayUtil.dpToPx(context, 8f)))
                    .into(holder.mPic)
        } else {
            Glide.with(context as Activity).asGif().load(effects[position].imgUrl)
                    .transform(CenterCropRadiusTransformation(context, DisplayUtil.dpToPx(context, 8f)))
                    .into(holder.mPic)
        }

        holder.mName.text = effects[position].name
        // Both branches set the same text color, so only the marker's visibility tells the
        // selected row apart.
        if (selectedPosition == position) {
            holder.mSelectView.visibility = View.VISIBLE
            holder.mName.setTextColor(Color.parseColor("#E5E5E6"))
        } else {
            holder.mSelectView.visibility = View.GONE
            holder.mName.setTextColor(Color.parseColor("#E5E5E6"))
        }

        // The position is captured at bind time, and notifyDataSetChanged rebinds every row so the
        // old selection's marker is hidden.
        holder.itemView.setOnClickListener {
            selectedPosition = position
            notifyDataSetChanged()
            // If effectListener or its popup is null, only the selection changes and no id is
            // passed on.
            effectListener?.popup?.effectId = effects[position].id
        }
    }
}

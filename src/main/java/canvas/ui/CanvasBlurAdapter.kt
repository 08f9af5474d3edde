/*
 * Binds the blur-option rows and turns the position of a tapped row into a blur radius. Row 0
 * hides its name and shows a clear icon, and the other rows show the item's name. On a tap, the
 * radius is stored in blurRadius and then handed to onRadiusSelected. The item's own data is not
 * used to pick the radius.
 */
package canvas.ui

import android.view.View
import android.widget.TextView
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CanvasBlur
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder

class CanvasBlurAdapter : CommonAdapter<CanvasBlur>() {

    var blurRadius = 0f
    // 回调
    var onRadiusSelected: ((Float) -> Unit)? = null
    
    override fun getItemView(viewType: Int) = R.layout.item_canvas_blur

    override fun onItemViewConvert(holder: CommonViewHolder?, blur: CanvasBlur?, position: Int) {
        holder?.let {
            blur?.let {
                val tvName = holder.getView(R.id.blurNameTextView) as TextView
                
                if (position == 0) { // 清除
                    tvName.visibility = View.GONE
                    holder.getView(R.id.ivClear).visibility = View.VISIBLE
                } else {
                    tvName.visibility = View.VISIBLE
                    holder.getView(R.id.ivClear).visibility = View.GONE
                    
                    tvName.text = it.name
                }

                holder.itemView.setOnClickListener { v ->
                    blurRadius = if (position > 0) {
                        // The radius grows by 40 per row, starting at 120 for position 1. Position
                        // 1 gives 120 and position 3 gives 120 + 2 * 40 = 200. Position 0 gives 0.
                        val value = 120f + (position-1) * 40f
                        value
                    } else {
                        0f
                    }

                    onRadiusSelected?.invoke(blurRadius)
                }
            }
        }
    }
}

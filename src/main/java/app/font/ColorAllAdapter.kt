/*
 * Fills a grid with every color in ColorPalette.allColors and draws a ring overlay on the selected
 * cell. A tap moves the selection, writes that color into the font style reached through listener,
 * and asks the styleApplier to apply the style.
 */
package app.font

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.R

class ColorAllAdapter(
    val context: FragmentActivity,
    val itemSize: Int
) : RecyclerView.Adapter<ColorViewHolder>() {

    var listener: ActorRef? = null
    /**
     * This is a position in allColors, so the ring shows only if the palette has at least 12
     * colors.
     */
    var selectedIndex = 11 // 初始选中位置

    override fun getItemCount(): Int {
        return ColorPalette.allColors.size //用全部颜色来计算总数
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_color_all_item, parent, false)

        // Cells are square and sized from the width passed in. For example, a 1080-px list gives
        // 90-px cells, so twelve fill one row of the 12-column grid.
        view.layoutParams = ViewGroup.LayoutParams(itemSize / 12, itemSize / 12)
        return ColorViewHolder(view)
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        holder.colorImage?.setBackground(ColorDrawable(Color.parseColor(ColorPalette.allColors.get(position))))

        //设置边框圆圈
        if (selectedIndex == position) {
            holder.colorImage?.setImageDrawable(context.resources.getDrawable(R.drawable.shape_color_all_select, null))
        } else {
            holder.colorImage?.setImageDrawable(context.resources.getDrawable(R.color.color_transparent, null))
        }

        holder.itemView.setOnClickListener {
            selectedIndex = position
            // Rebinds every cell so the old ring is cleared and the new one is drawn.
            notifyDataSetChanged()

            //点击颜色，通知回调
            if (listener != null) {
                val color = ColorPalette.allColors.get(position)

                //更新字体颜色并通知样式变化
                val fontEditor = listener!!.dao.fontEditor
                // If listener or its fontEditor is null, the tap only moves the selection.
                if (fontEditor != null) {
                    fontEditor.dao.style.fontColor = color
                    val editor = fontEditor.dao
                    editor.styleApplier?.applyStyle(editor.style)
                }
            }
        }
    }
}

/*
 * Renders a horizontal strip of color swatches, keeps one highlighted index in selectedPosition
 * and reports taps through onColorSelectedListener. Index 0 is a special cell whose icon and tap
 * depend on type: with 1 it highlights itself and opens ColorAllPickerPopup seeded with srtColor,
 * with 2 it reports the fully transparent color. Every other index paints its ColorItem as a
 * rounded swatch. A tap redraws just the old and new cells, while selected() moves the highlight
 * from outside by matching a color string.
 */
package com.syvavan.photoedit.ui.fragment

import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.syvavan.photoedit.R
import com.syvavan.photoedit.dialog.ColorAllPickerPopup
import com.lxj.xpopup.XPopup
import com.cynevel.lib.Global
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder
import com.cynevel.lib.utils.LogUtil

class ColorAdapter(var type: Int) : CommonAdapter<ColorItem>() {

    interface OnColorSelectedListener {
        fun onColorSelected(color: String)
    }

    /**
     * Index of the highlighted cell; 0 is the special first cell and the fallback when selected()
     * finds no match.
     */
    var selectedPosition = 0
    var onColorSelectedListener: OnColorSelectedListener? = null
    /**
     * Last preset color tapped, used as the popup's starting color; a color picked in the popup is
     * not stored here.
     */
    var srtColor: String = "#00000000"

    val TAG = "ColorAdapter"

    override fun getItemView(viewType: Int): Any {
        return R.layout.item_color_picker
    }

    override fun onItemViewConvert(
        holder: CommonViewHolder?,
        item: ColorItem?,
        position: Int
    ) {
        if (holder == null || item == null) return
        val view = holder.getView(R.id.viewColor) as ImageView?
        if (position == 0) {
            view!!.background = null
            (holder.getView(R.id.flColorItem) as FrameLayout?)?.setBackgroundResource(
                if (selectedPosition == position) R.drawable.bg_color_selected else 0
            )
            // Type 1 shows the panel icon and any other value the none icon, but only types 1 and
            // 2 react to taps.
            if (type == 1) {
                view!!.setImageResource(R.mipmap.ic_color_panel)
            } else {
                view!!.setImageResource(R.mipmap.ic_color_none)
            }
            holder.itemView.setOnClickListener {
                val selectedPositionTemp = selectedPosition
                if (type == 2) {
                    selectedPosition = position
                    notifyItemChanged(selectedPositionTemp)
                    notifyItemChanged(selectedPosition)

                    onColorSelectedListener?.onColorSelected("#00000000")
                } else if (type == 1) {
                    selectedPosition = position
                    notifyItemChanged(selectedPositionTemp)
                    notifyItemChanged(selectedPosition)
                    val colorPicker =
                        ColorAllPickerPopup((context as FragmentActivity), srtColor,
                            object : ColorAllPickerPopup.ColorPickerListener {
                                override fun onSelect(color: String) {
                                    onColorSelectedListener?.onColorSelected(color)
                                }
                            })
                    XPopup.Builder(context)
                        .asCustom(colorPicker)
                        .show()
                }
            }
            // Returning early keeps the swatch background and preset click handler below off cell
            // 0.
            return
        } else {
            view?.setImageResource(0)
            // Clears an icon left over if this holder last showed cell 0, then paints the swatch;
            // Color.parseColor throws on a malformed string.
            setContentBgColor(view as ImageView, item.getColorInt())
        }

        val flColorRoot = holder.getView(R.id.flColorItem) as FrameLayout?

        if (selectedPosition == position) {
            flColorRoot?.setBackgroundResource(R.drawable.bg_color_selected)
        } else {
            flColorRoot?.setBackgroundResource(0)
        }

        holder.itemView.setOnClickListener {
            // Tapping the already highlighted preset does nothing, so the listener fires only on a
            // change.
            if (selectedPosition != position) {
                val selectedPositionTemp = selectedPosition
                selectedPosition = position
                notifyItemChanged(selectedPositionTemp)
                notifyItemChanged(selectedPosition)
                srtColor = item.color
                onColorSelectedListener?.onColorSelected(item.color)
            }
        }
    }

    private fun setContentBgColor(view: ImageView, color: Int) {
        val background = GradientDrawable().apply {
            setColor(color) // 使用参数中的 color 值
            cornerRadius = Global.getDimension(com.syvavan.libcore.R.dimen.dp_19).toFloat()
            shape = GradientDrawable.RECTANGLE
        }
        view.background = background
    }

    fun selected(fontColor: String) {
        LogUtil.i(TAG, "selected: $fontColor")
        // Index 0 is skipped so the placeholder never matches; with the fragment's list, "#000000"
        // selects index 2, not 0. The return exits selected() itself and skips the reset below.
        itemList.forEachIndexed { index, colorItem ->
            if (index > 0 && colorItem.color == fontColor) {
                selectedPosition = index
                notifyDataSetChanged()
                return
            }
        }
        // No preset matched, for example a color from the panel, so the highlight falls back to
        // cell 0.
        selectedPosition = 0
        notifyDataSetChanged()
    }

}

/*
 * Shows every colour string in SceneTable.colors as a swatch and marks the one equal to
 * popup.nowColor. A tap stores that colour on the popup and rebinds this list. It then sets the
 * font colour on the popup reached through colorListener and refreshes that popup's adapter. Last,
 * it sends that popup's current font style to its style callback.
 */
package app.callback2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.R
import com.syvavan.clip.module.widget.ColorAllPickerPopup
import com.syvavan.libcore.adapter.CommonAdapter
import app.util.SceneTable

class ColorAdapter(val popup: ColorAllPickerPopup) : CommonAdapter(false, false) {
    override fun getDataItemCount(): Int = SceneTable.colors.size

    override fun onBindDataViewHolder(dataViewHolder: RecyclerView.ViewHolder, position: Int) {
        if (dataViewHolder !is ColorViewHolder) return
        val color = SceneTable.colors[position]
        dataViewHolder.itemView.setBackgroundColor(Color.parseColor(color))
        // The mark depends on plain string equality, so only a swatch whose string matches
        // nowColor exactly shows the indicator.
        dataViewHolder.selectIndicator.visibility = if (popup.nowColor == color) View.VISIBLE else View.GONE
        dataViewHolder.itemView.setOnClickListener { view ->
            popup.nowColor = color
            // Rebinding every item moves the indicator off the swatch that was chosen before.
            notifyDataSetChanged()
            val loader = popup.colorListener
            loader.popup.fontColor = popup.nowColor
            loader.adapter.notifyDataSetChanged()
            // The popup's current style, passed to the style callback after the font colour changes.
            loader.popup.srtStyleCallback.onFontStyleChanged(loader.popup.currentFontStyle())
        }
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, dataType: Int): RecyclerView.ViewHolder =
        ColorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_detail_color, parent, false))

    override fun getDataItemViewType(position: Int): Int = 0
}

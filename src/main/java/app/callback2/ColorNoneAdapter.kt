/*
 * Lists the subtitle border colours: the first cell clears the border and the rest map one-to-one
 * onto SceneTable.colors. Binding marks the cell that matches the popup's borderColor. A tap
 * writes that colour into the popup, refreshes all colour lists, then reports the whole style.
 */
package app.callback2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.SceneTable
import com.syvavan.clip.module.R
import com.syvavan.clip.module.widget.SrtStyleNewPopup

/**
 * Border colours of the style page: position 0 is "no border" (borderColor null), then one swatch
 * per SceneTable.colors entry.
 */
class ColorNoneAdapter(val popup: SrtStyleNewPopup, val refresh: AdapterRefreshAll) :
    RecyclerView.Adapter<ColorViewHolder2>() {

    /**
     * One extra cell holds the no-border choice, so the fourteen palette colours give 15 cells.
     */
    override fun getItemCount(): Int = SceneTable.colors.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder2 =
        ColorViewHolder2(LayoutInflater.from(parent.context).inflate(R.layout.view_color, parent, false))

    override fun onBindViewHolder(holder: ColorViewHolder2, position: Int) {
        // Positions are shifted by one, so position 1 shows colors[0], "#FFFFFF".
        val color = if (position == 0) null else SceneTable.colors[position - 1]
        if (color == null) holder.colorView.setBackgroundResource(R.drawable.ic_color_none)
        else holder.colorView.setBackgroundColor(Color.parseColor(color))
        // Case is ignored, so a stored "#ffffff" still marks the white cell; a null borderColor
        // marks only the first cell.
        val selected = if (color == null) popup.borderColor == null else color.equals(popup.borderColor, true)
        holder.selectView.visibility = if (selected) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            popup.borderColor = color
            refresh.notifyAllAdapters()
            popup.srtStyleCallback.onFontStyleChanged(popup.currentFontStyle())
        }
    }
}

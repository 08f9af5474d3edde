package app.callback2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.SceneTable
import com.lxj.xpopup.XPopup
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.FontStyle
import com.syvavan.clip.module.widget.ColorAllPickerPopup
import com.syvavan.clip.module.widget.SrtStyleNewPopup

/**
 * Text colour swatches of the style page, one per SceneTable.colors entry, then a tile that opens
 * the full colour picker. The swatch equal to the popup's fontColor shows the selection mark.
 */
class ColorPickerAdapter(val popup: SrtStyleNewPopup, val refresh: AdapterRefreshNullable) :
    RecyclerView.Adapter<ColorViewHolder2>() {

    override fun getItemCount(): Int = SceneTable.colors.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder2 =
        ColorViewHolder2(LayoutInflater.from(parent.context).inflate(R.layout.view_color, parent, false))

    override fun onBindViewHolder(holder: ColorViewHolder2, position: Int) {
        if (position == SceneTable.colors.size) {
            holder.colorView.setBackgroundResource(R.drawable.ic_color_panel)
            holder.selectView.visibility = View.GONE
            // The full picker writes its choice back through the holder: popup colour, this list.
            holder.itemView.setOnClickListener {
                XPopup.Builder(popup.activity)
                    .asCustom(ColorAllPickerPopup(popup.activity, popup.fontColor ?: "", SrtStylePopupHolder(popup, this)))
                    .show()
            }
            return
        }
        val color = SceneTable.colors[position]
        holder.colorView.setBackgroundColor(Color.parseColor(color))
        holder.selectView.visibility = if (color.equals(popup.fontColor, true)) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            popup.fontColor = color
            refresh.notifyAdaptersNullable()
            popup.srtStyleCallback.onFontStyleChanged(popup.currentFontStyle())
        }
    }
}

/** The popup's current style fields as one FontStyle, as the style callback receives them. */
fun SrtStyleNewPopup.currentFontStyle(): FontStyle =
    FontStyle(fontColor ?: "#ffffff", borderColor, backgroundColor, shadowColor, shadowOffset, styleIndex, borderWidth)

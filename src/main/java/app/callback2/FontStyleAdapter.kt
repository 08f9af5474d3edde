/*
 * Shows one sample cell per preset subtitle style and applies a preset when its cell is tapped.
 * The tapped preset's colour and shadow fields are copied into the popup, and its position becomes
 * styleIndex, which decides which cell is drawn fully opaque. The sibling colour lists are then
 * refreshed so their selection marks follow the new colours.
 */
package app.callback2

import android.graphics.Color
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.FontStyle
import com.syvavan.clip.module.widget.SrtStyleNewPopup

/**
 * Preset subtitle styles of the style page. A tap copies the preset's colours into the popup,
 * refreshes the three lists held by refs (this one, text colour, border colour) and reports the
 * new style.
 */
class FontStyleAdapter(val popup: SrtStyleNewPopup, val refs: ViewRefHolder) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = PRESETS.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_font_style, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val preset = PRESETS[position]
        val text = holder.itemView.findViewById<TextView>(R.id.txt)
        text.text = "Aa"
        text.setTextColor(Color.parseColor(preset.fontColor))
        // A preset without a background gets a fully transparent fill.
        text.setBackgroundColor(Color.parseColor(preset.backgroundColor ?: "#00000000"))
        // The applied style shows at full opacity and the others at half.
        holder.itemView.alpha = if (popup.styleIndex == position) 1f else 0.5f
        holder.itemView.setOnClickListener {
            popup.fontColor = preset.fontColor
            popup.borderColor = preset.borderColor
            popup.backgroundColor = preset.backgroundColor
            popup.shadowColor = preset.shadowColor
            popup.shadowOffset = preset.shadowOffset
            // The position is stored as the style index, not any field of the preset, and
            // borderWidth is left as it was.
            popup.styleIndex = position
            // A reference whose element is null is skipped; any non-null element must be an
            // adapter.
            for (ref in listOf(refs.leftRef, refs.middleRef, refs.rightRef)) {
                (ref.element as RecyclerView.Adapter<*>?)?.notifyDataSetChanged()
            }
            popup.srtStyleCallback.onFontStyleChanged(popup.currentFontStyle())
        }
    }

    companion object {
        /** Index = styleIndex: outlined white, outlined black, outlined yellow, boxed, shadowed. */
        val PRESETS = listOf(
            FontStyle("#FFFFFF", "#000000"),
            FontStyle("#000000", "#FFFFFF"),
            FontStyle("#FFEB3B", "#000000"),
            FontStyle("#FFFFFF", null, "#99000000"),
            FontStyle("#FFFFFF", null, null, "#000000", PointF(4f, -4f)),
        )
    }
}

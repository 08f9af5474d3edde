/*
 * Looks up a font row's name label, loading bar and root once when the holder is created. Each
 * lookup that throws yields null rather than failing construction, so code that reads these fields
 * must handle null.
 */
package app.font

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.R

class FontItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameText: TextView? =
        try {
            itemView.findViewById(R.id.text_name)
        } catch (e: Exception) {
            null
        }

    val loadingBar: ProgressBar? =
        try {
            itemView.findViewById(R.id.img_loading)
        } catch (e: Exception) {
            null
        }

    val rootView: View? =
        try {
            itemView.findViewById(R.id.view_root)
        } catch (e: Exception) {
            null
        }
}

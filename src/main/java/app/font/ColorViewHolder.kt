/*
 * Holds the color cell image for ColorAllAdapter. An exception during the lookup leaves it null,
 * and binds then skip the cell.
 */
package app.font

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.R

class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val colorImage: ImageView? =
        try {
            itemView.findViewById(R.id.img_color)
        } catch (e: Exception) {
            null
        }
}

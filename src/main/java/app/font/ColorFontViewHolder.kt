/*
 * Holds the color image and the item root for ColorFontAdapter, looked up once per view. Any
 * exception from a lookup leaves that field null, and the adapter mostly guards these fields with
 * ?..
 */
package app.font

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.R

class ColorFontViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val colorImage: ImageView? =
        try {
            itemView.findViewById(R.id.img_color)
        } catch (e: Exception) {
            null
        }

    val rootView: View? =
        try {
            itemView.findViewById(R.id.view_img_root)
        } catch (e: Exception) {
            null
        }
}

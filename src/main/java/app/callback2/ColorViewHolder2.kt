/*
 * Caches the color and select child views of an inflated list item so binding need not look them
 * up again.
 */
package app.callback2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.R

class ColorViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val colorView: View = itemView.findViewById(R.id.color)
    val selectView: View = itemView.findViewById(R.id.select)
}

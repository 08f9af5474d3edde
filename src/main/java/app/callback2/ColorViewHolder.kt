/*
 * Holds one colour swatch row and its selection indicator view, which is looked up once when the
 * holder is created.
 */
package app.callback2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.R

class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val selectIndicator: View = itemView.findViewById(R.id.select)
}

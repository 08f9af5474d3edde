/*
 * Empty holder for the spacer cells at both ends of the subtitle timeline.
 */
package ui.timeline

import android.view.View
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

class SrtPlaceholderViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
}

/*
 * Holds the text view that shows one tick of the time ruler, found once at construction.
 */
package ui.timeline

import android.view.View
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.R

class TimelineViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
  val timeView: TextView = itemView.findViewById(R.id.tv_time)
}

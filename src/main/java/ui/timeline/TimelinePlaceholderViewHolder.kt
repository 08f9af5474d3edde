/*
 * Empty holder for the spacer cells at both ends of the time ruler.
 */
package ui.timeline

import android.view.View
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

class TimelinePlaceholderViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
}

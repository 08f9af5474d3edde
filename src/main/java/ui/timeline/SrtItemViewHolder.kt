/*
 * Holds the subtitle and image containers of one cue cell in the subtitle timeline.
 */
package ui.timeline

import android.view.View
import android.widget.LinearLayout
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.R

class SrtItemViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
  /**
   * Both views are found once, at construction.
   */
  val srtLayout: LinearLayout = itemView.findViewById(R.id.linear_srt)
  val imgLayout: LinearLayout = itemView.findViewById(R.id.linear_img)
}

/*
 * Holds the subtitle and image containers of a timeline row, found once when the holder is built.
 */
package ui.timeline

import android.view.View
import android.widget.LinearLayout
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.R

class SrtRowViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
  val srtLayout: LinearLayout = itemView.findViewById(R.id.linear_srt)
  val imgLayout: LinearLayout = itemView.findViewById(R.id.linear_img)
}

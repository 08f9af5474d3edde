/*
 * Holds the two containers of a clip row: srtLayout, which TimelineSrtAdapter hides, and
 * imgLayout, which it refills with the audio view.
 */
package ui.timeline

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.syvavan.clip.module.R

class TimelineSrtHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val srtLayout: LinearLayout = itemView.findViewById(R.id.linear_srt)
    val imgLayout: LinearLayout = itemView.findViewById(R.id.linear_img)
}

/*
 * Finds the same linear_srt and linear_img containers as TimelineSrtHolder. TimelineSrtAdapter
 * creates only TimelineSrtHolder for its clip rows.
 */
package ui.timeline

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.syvavan.clip.module.R

class TimelineSrtLayoutHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val srtLayout: LinearLayout = itemView.findViewById(R.id.linear_srt)
    val imgLayout: LinearLayout = itemView.findViewById(R.id.linear_img)
}

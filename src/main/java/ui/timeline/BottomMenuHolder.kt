/*
 * Caches the name and icon views of one bottom menu row, found once by id, so binding only sets
 * their content.
 */
package ui.timeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvavan.clip.module.R

class BottomMenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameText: TextView = itemView.findViewById(R.id.tv_name)
    val iconView: ImageView = itemView.findViewById(R.id.iv_icon)
}

/*
 * Finds the row's status view and name text once at construction; a failed lookup is ignored and
 * leaves the remaining field unset.
 */
package ui.timeline

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvavan.clip.module.R

class StatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var statusView: View
    lateinit var nameText: TextView

    init {
        try {
            statusView = itemView.findViewById(R.id.view_status)
            nameText = itemView.findViewById(R.id.text_name)
        } catch (e: Exception) {
        }
    }
}

/*
 * Bare ViewHolder for TimelineSrtAdapter's leading and trailing spacer rows.
 */
package ui.timeline

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PlaceholderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/*
 * Bare ViewHolder that keeps no view references of its own.
 */
package ui.timeline

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

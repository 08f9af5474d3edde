/*
 * Plain view holder that wraps a row view without looking up any of its children.
 */
package ui.timeline

import android.view.View
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder2(@NonNull view: View) : RecyclerView.ViewHolder(view)

package com.cynevel.lib.ui

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of CommonAdapter; each child view is looked up by id once and kept.
 */
class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    fun getView(id: Int): View = find(id)

    /** The same view, typed by the caller: getView<EditText>(id). */
    @JvmName("getTypedView")
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T = find(id) as T

    fun getTextView(id: Int): TextView = find(id) as TextView

    fun getImageView(id: Int): ImageView = find(id) as ImageView

    private fun find(id: Int): View {
        return views.get(id) ?: itemView.findViewById<View>(id)!!.also { views.put(id, it) }
    }
}

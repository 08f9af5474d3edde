/*
 * Holds the four child views of a filter tile, looked up by id once when the holder is created.
 * The lookups run in order, so if one throws, that field and every later one stay unassigned, and
 * reading an unassigned lateinit field throws.
 */
package ui.timeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvavan.clip.module.R

class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {



    lateinit var sceneView: View

    lateinit var sceneImage: ImageView

    lateinit var nameText: TextView

    lateinit var selectImage: ImageView

    init {
        try {
            sceneImage = itemView.findViewById(R.id.img_scene)
            sceneView = itemView.findViewById(R.id.view_scene)
            selectImage = itemView.findViewById(R.id.img_select)
            nameText = itemView.findViewById(R.id.text_name)
        } catch (e: Exception) {
        }
    }
}

/*
 * Looks up the picture, selection marker and name views of a scene row once, when the holder is
 * built.
 */
package ui.timeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.R

class SceneViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {

  lateinit var picView: ImageView
  lateinit var selectView: ImageView
  lateinit var nameView: TextView

  init {
    // Lookup failures are swallowed, leaving a field unset so its first read throws
    // UninitializedPropertyAccessException.
    try {
      picView = itemView.findViewById(R.id.img_scene)
      var viewScene: View = itemView.findViewById(R.id.view_scene)
      selectView = itemView.findViewById(R.id.img_select)
      nameView = itemView.findViewById(R.id.text_name)
    } catch (e: Exception) {
    }
  }

}

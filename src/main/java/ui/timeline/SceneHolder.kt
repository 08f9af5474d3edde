package ui.timeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvavan.clip.module.R

class SceneHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var sceneImage: ImageView
    lateinit var sceneView: View
    lateinit var selectImage: ImageView
    lateinit var nameText: TextView
    init {
        // A missing id makes the non-null assignment throw; the later properties stay unset, and
        // reading them throws UninitializedPropertyAccessException.
        try {
            sceneImage = itemView.findViewById(R.id.img_scene)
            sceneView = itemView.findViewById(R.id.view_scene)
            selectImage = itemView.findViewById(R.id.img_select)
            nameText = itemView.findViewById(R.id.text_name)
        } catch (e: Exception) {
            // Views missing from the layout stay uninitialized
        }
    }
}

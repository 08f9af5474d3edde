/*
 * Holds the picture, overlay view, selection image and name label of one scene row, each found by
 * id when the holder is built.
 */
package ui.timeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvavan.clip.module.R

class SceneHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var mPic: ImageView
    lateinit var mView: View
    lateinit var mSelectView: ImageView
    lateinit var mName: TextView
    init {
        // The lookups run in order inside one try, so a failed lookup leaves that field and every
        // later one unset. Reading an unset field then throws.
        try {
            mPic = itemView.findViewById(R.id.img_scene)
            mView = itemView.findViewById(R.id.view_scene)
            mSelectView = itemView.findViewById(R.id.img_select)
            mName = itemView.findViewById(R.id.text_name)
        } catch (e: Exception) {
            // Views missing from the layout stay uninitialized
        }
    }
}

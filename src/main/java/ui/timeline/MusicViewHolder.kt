/*
 * Finds the row's child views once at construction and keeps them in lateinit fields for the
 * adapter to fill. Any exception thrown during these lookups is caught and ignored. When that
 * happens, every field after the failing lookup stays unset, and reading one of them later throws.
 */
package ui.timeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvavan.clip.module.R

class MusicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var voiceStatusIcon: ImageView
    lateinit var nameText: TextView
    lateinit var checkText: TextView
    lateinit var deleteIcon: ImageView
    lateinit var uploadView: View
    lateinit var contentImage: ImageView
    lateinit var extractView: View
    lateinit var timeText: TextView

    init {
        try {
            voiceStatusIcon = itemView.findViewById(R.id.img_voice_status)
            nameText = itemView.findViewById(R.id.text_name)
            checkText = itemView.findViewById(R.id.text_check)
            deleteIcon = itemView.findViewById(R.id.img_delete)
            uploadView = itemView.findViewById(R.id.img_upload)
            contentImage = itemView.findViewById(R.id.img_content)
            extractView = itemView.findViewById(R.id.ll_shipin_tiqu)
            timeText = itemView.findViewById(R.id.text_time)
        } catch (e: Exception) {
        }
    }
}

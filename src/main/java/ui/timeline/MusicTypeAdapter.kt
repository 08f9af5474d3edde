/*
 * Lists music category names as tabs in a RecyclerView, marking the selected one with a visible
 * status view and blue text. A tap on another name updates selectedPosition and redraws every row.
 * It then asks the BackgroundMusicDialog from setListener to switch to the tab whose category
 * matches that name.
 */
package ui.timeline

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.callback2.BackgroundMusicDialog
import app.callback2.SingleRefHolder
import com.syvavan.clip.module.R

class MusicTypeAdapter(activity: FragmentActivity, data: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val names: ArrayList<String> = data
    var selectedPosition = 0
    private var listener: SingleRefHolder<BackgroundMusicDialog>? = null


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.layout_music_type_item,
            viewGroup, false
        )
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        itemView.layoutParams = layoutParams
        // Every row uses the same layout and the StatusViewHolder type, which onBindViewHolder
        // relies on when it casts.
        return StatusViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as StatusViewHolder
        h.nameText?.text = names.get(position)
        if (selectedPosition == position) {
            h.statusView?.visibility = View.VISIBLE
            h.nameText?.setTextColor(Color.parseColor("#25C1FF"))
        } else {
            // INVISIBLE rather than GONE keeps the status view's space, so rows do not shift when
            // the selection moves.
            h.statusView?.visibility= View.INVISIBLE
            h.nameText?.setTextColor(Color.parseColor("#FFFFFF"))
        }
        h.itemView.setOnClickListener { selectType(position, it) }
    }

    private fun selectType(position: Int, it: View?) {
        if (selectedPosition != position) {
            selectedPosition = position
            notifyDataSetChanged()
            listener?.let { listener ->
                val category = names[position]
                val outer = listener.ref
                // Every category equal to the name triggers selectTab, so with duplicates the last
                // match is selected last. A name with no match changes only this list.
                for ((i, category1) in outer.categories.withIndex()) {
                    if (category1 == category) {
                        outer.selectTab(i)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return names.size
    }

    fun setListener(listener: SingleRefHolder<BackgroundMusicDialog>) {
        this.listener = listener
    }
}

/*
 * Binds a list of scenes, each an image resource loaded with Glide plus a name from the parallel
 * mNames list, and tracks one selected row. A click records that row, rebinds every row so the
 * marker and text colour move to it, and copies the position to the popup of selectionHolder when
 * one is set.
 */
package ui.timeline

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ScenePopupHolder
import com.bumptech.glide.Glide
import com.syvavan.clip.module.NvModuleManager
import com.syvavan.clip.module.R

class SceneAdapter(
  val mActivity: Activity, var mScenes: ArrayList<Int>, val mNames: ArrayList<String>
) :
  RecyclerView.Adapter<SceneViewHolder>() {

  /**
   * Adapter position of the selected row; the first row starts selected.
   */
  var selectedPosition: Int = 0
  var selectionHolder: ScenePopupHolder? = null

  override fun getItemCount(): Int {
    return mScenes.size
  }

  @SuppressLint("NotifyDataSetChanged")
  override fun onBindViewHolder(holder: SceneViewHolder, position: Int) {
    if (position == 0) {
      Glide.with(mActivity).load(mScenes[position])
        .into(holder.picView)
    } else {
      Glide.with(mActivity).load(mScenes[position])
        .into(holder.picView)
    }
    // mNames must be at least as long as mScenes, since the row count comes from mScenes alone.
    holder.nameView.text = mNames[position]
    // 选中
    if (selectedPosition == position) {
      holder.selectView.visibility = View.VISIBLE
      if (NvModuleManager.isFilm()) {
        holder.nameView.setTextColor(Color.parseColor("#DEFFFFFF"))
      } else {
        holder.nameView.setTextColor(Color.parseColor("#25C1FF"))
      }
    } else {
      holder.selectView.visibility = View.GONE
      if (NvModuleManager.isFilm()) {
        holder.nameView.setTextColor(Color.parseColor("#DEFFFFFF"))
      } else {
        holder.nameView.setTextColor(Color.parseColor("#DEFFFFFF"))
      }
    }
    // The listener captures the position of this bind; rebinding all rows refreshes it.
    holder.itemView.setOnClickListener {
      selectedPosition = position
      notifyDataSetChanged()
      selectionHolder?.popup?.selectedPosition = position
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SceneViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_scene, parent, false)
    return SceneViewHolder(view)
  }

}

/*
 * Fills a RecyclerView with bottom menu entries. Each BottomMenu is inflated from
 * adapter_bottommenu into a BottomMenuHolder and gets its name and icon. A tap on the row sends
 * the menu's key, not its position, to onMenuSelected.
 */
package ui.timeline

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.click.setDebouncedClickListener

import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.BottomMenu
import com.syvavan.clip.module.ui.act.VideoEditingAct

class BottomMenuAdapter(val activity: VideoEditingAct, var menus: List<BottomMenu>, val onMenuSelected: (String) -> Unit) : RecyclerView.Adapter<BottomMenuHolder>() {

    override fun getItemCount(): Int {
        return menus.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomMenuHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.adapter_bottommenu, parent, false)
        return BottomMenuHolder(view)
    }

    override fun onBindViewHolder(holder: BottomMenuHolder, position: Int) {
        val menu = menus[position]
        holder.nameText.text = menu.name
        holder.iconView.setImageResource(menu.res)

        // The listener is replaced on every bind and captures this row's menu, so the key it sends
        // matches the data shown after the most recent bind.
        holder.itemView.setDebouncedClickListener {
            onMenuSelected(menu.key)
        }
    }
}

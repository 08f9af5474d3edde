/*
 * Binds a list of PlotData rows, each showing its speaker's name, colour and text, and reacts to
 * three touches per row. A row tap highlights the row and plays its time range through
 * NvsSteamManager. The edit icon opens a text dialog that changes only that row. The role area
 * opens a picker that rewrites the row's speakId, may add a new Speak to speakMap, and then fires
 * onDataChanged. speakMap resolves speakId to Speak on every bind, and it must be set before the
 * picker opens. findPlotIndexAt moves the highlight to follow a playback time.
 */
package app.role

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.PlotData
import com.syvavan.clip.module.bean.Speak
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.module.shortvideo.dialog.EditRoleNameDialog
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.clip.module.view.RoundedLinearLayout
import com.syvavan.libcore.dailog.KeyboardInputDialog
import com.cynevel.lib.Global
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder
import com.cynevel.lib.utils.LogUtil

class PlotRoleAdapter(activityResultLauncher: ActivityResultLauncher<*>) : CommonAdapter<PlotData>() {
    var speakMap: HashMap<String, Speak>? = null
    var onDataChanged: (() -> Unit)? = null

    private fun showTextInputDialog(
        data: PlotData,
        holder: CommonViewHolder,
        adapter: PlotRoleAdapter,
        position: Int,
        view: View
    ) {
        // Rows that use the sentinel speaker id cannot be edited, so no dialog opens for them.
        if(data.speakId == "无角色") {
            return
        }
        val dialog = KeyboardInputDialog(holder.itemView.context, data.text)
        dialog.setOnInputListener { text ->
            updateTextAndNotify(data, adapter, position, text)
        }
        dialog.show()
    }

    private fun showRolePickerDialog(
        data: PlotData,
        holder: CommonViewHolder,
        adapter: PlotRoleAdapter,
        speak: Speak?,
        view: View
    ) {
        if(data.speakId == "无角色"){
            return
        }
        val dialog = EditRoleNameDialog(holder.itemView.context)
        // The !! throws if speakMap was never assigned. The sentinel speaker is filtered out so it
        // is never offered as a choice.
        val roleSet = adapter.speakMap!!.values.toList()
        val realRoles = roleSet.filter { it.speakName != "无角色" }
        dialog.setRoles(realRoles, speak)
        dialog.onRoleNameChangeListener = { selectedRole ->
            onRoleSelected(adapter, data, selectedRole)
        }
        dialog.onAddRoleNameChangeListener = { newRole ->
            onNewRoleAdded(data, adapter, newRole)
        }
        dialog.show()
    }

    private fun updateTextAndNotify(
        data: PlotData,
        adapter: PlotRoleAdapter,
        position: Int,
        newText: String
    ) {
        data.text = newText
        // Only this row's text changed, so only this row is rebound.
        adapter.notifyItemChanged(position)
    }

    private fun onRoleSelected(adapter: PlotRoleAdapter, data: PlotData, selectedRole: Speak) {
        LogUtil.i(adapter.tag, "选择角色：${GsonUtil.toJson(selectedRole)}")
        // Rebinds every row and then tells the owner through onDataChanged that the role data
        // changed.
        data.speakId = selectedRole.speakId
        adapter.notifyDataSetChanged()
        adapter.onDataChanged?.invoke()
    }

    private fun onNewRoleAdded(data: PlotData, adapter: PlotRoleAdapter, newRole: Speak) {
        data.speakId = newRole.speakId
        // The new role is stored under its own speakId so later binds can resolve its name and
        // colour. If speakMap is null, the row still gets the new id but the lookup will miss it.
        adapter.speakMap?.put(newRole.speakId, newRole)
        adapter.notifyDataSetChanged()
        adapter.onDataChanged?.invoke()
    }

    override fun getItemView(viewType: Int): Any {
        return R.layout.item_character
    }
    private fun playItemClick(adapter: PlotRoleAdapter, position: Int, data: PlotData, view: View?){
        // onItemViewConvert reads selectedPosition for the background, and the full refresh clears
        // the previous highlight.
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
        NvsSteamManager.getInstance().play(data.start_time,data.end_time)
    }

    override fun onItemViewConvert(holder: CommonViewHolder?, data: PlotData?, position: Int) {
        if (holder == null || data == null)
            return
        holder.getView(R.id.view_select)
        val adapter = this@PlotRoleAdapter

        val speak = if(adapter.speakMap != null) {
            adapter.speakMap!![data.speakId]
        } else {
            null
        }
        // A non-empty nickname wins. For example, nickname "" with speakName "A" shows "A".
        val nickName = speak?.speakNickName?.takeIf { it != "" }
        val speakName = nickName ?: speak?.speakName

        val rSpeakName = if(TextUtils.isEmpty(speakName)) speak?.speakName else speakName
        holder.getTextView(R.id.tvRoleName).text = rSpeakName
        holder.getTextView(R.id.tvWorkText).text = data.text
        val llCRoleColor = (holder.getView(R.id.llCRoleColor) as RoundedLinearLayout)
        // An unknown speaker or a null colour shows white, and Color.parseColor throws on a
        // malformed colour string.
        llCRoleColor.setRoundedBackgroundColor(Color.parseColor(speak?.color ?: "#FFFFFF"))
        if(position == selectedPosition) {
            holder.getView(R.id.itemRoot).setBackgroundColor(Global.getColor(R.color.bg_item))
        }else{
            holder.getView(R.id.itemRoot).setBackgroundColor(Global.getColor(R.color.bg_item2))
        }
        // Listeners are reassigned on each bind, so they capture this bind's position and data.
        holder.getView(R.id.ivEditIcon).setOnClickListener {
            showTextInputDialog(data, holder, adapter, position, it)
        }
        holder.getView(R.id.llChoseRole).setOnClickListener {
           showRolePickerDialog(data, holder, adapter, speak, it)
        }
        holder.itemView.setOnClickListener{
            playItemClick(adapter,position,data,it)
        }
    }
    val tag = "RoleStep2Fragment"

    var selectedPosition = -1

    fun getPlotList(): List<PlotData> {
        return data
    }

    /**
     * Selects the first row whose range covers time through time+1. With start 1000 and end 2000,
     * time 1999 matches but time 2000 does not. The method returns the new index only when the
     * selection changed, otherwise -1, and it keeps the old selection when no row matches.
     */
    fun findPlotIndexAt(time: Long): Int {
        val old = selectedPosition
        for ((i, item) in data.withIndex()) {
            // Null items are skipped.
            val start = item?.start_time ?: continue
            val end = item.end_time

            if (start <= time && end >= time + 1) {
                selectedPosition = i
                break
            }
        }
        if(old != selectedPosition) {
            notifyItemChanged(old)
            notifyItemChanged(selectedPosition)
            return selectedPosition
        }
        return -1
    }
}

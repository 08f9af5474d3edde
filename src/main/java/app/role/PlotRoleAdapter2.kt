/*
 * Binds PlotData lines to list rows. Each line's speaker is looked up in a shared speakMap by
 * speakId to get its name and colour, and the row at selectedIndex is highlighted. A row tap
 * selects that line and plays its time span. The edit and role taps open dialogs whose results go
 * through the companion functions, which change the PlotData in place and refresh the list. Role
 * changes also fire onSelectionChanged. findIndexAtTime lets playback move the highlight as time
 * advances.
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

class PlotRoleAdapter2 (
    activityResultLauncher: ActivityResultLauncher<*>
) : CommonAdapter<PlotData>() {

    val tag: String="RoleStep2Fragment"
    /**
     * -1 means no row is highlighted. Row taps and findIndexAtTime set it.
     */
    var selectedIndex = -1
    /**
     * Keyed by speakId. If the map is null or lacks the key, the row shows no name and a white
     * colour chip.
     */
    var speakMap: HashMap<String, Speak>? = null
    // 角色变更后回调通知外部
    var onSelectionChanged: (() -> Unit)? = null

    override fun getItemView(position: Int): Any {
        return R.layout.item_character
    }

    override fun onItemViewConvert(holder: CommonViewHolder?, data: PlotData?, position: Int) {
        if (holder == null || data == null ) {
            return
        }
        holder.getView(R.id.view_select)
        val speak = speakMap?.get(data.speakId)
        // A non-empty nickname wins. When the nickname is null or empty, speakName is shown.
        val speakName = if (TextUtils.isEmpty(speak?.speakNickName)) speak?.speakName else speak?.speakNickName
        holder.getTextView(R.id.tvRoleName).text=speakName
        holder.getTextView(R.id.tvWorkText).text=data.text

        val view=holder.getView(R.id.llCRoleColor)
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
        // speaker's color must be a valid colour string such as #RRGGBB.
        val color= speak?.color?:"#FFFFFF"
        (view as RoundedLinearLayout).setRoundedBackgroundColor(Color.parseColor(color))

        //设置选中状态
        if (position == selectedIndex) {
            holder.getView(R.id.itemRoot).setBackgroundColor(Global.getColor(R.color.bg_item))
        } else {
            holder.getView(R.id.itemRoot).setBackgroundColor(Global.getColor(R.color.bg_item2))
        }

        //点击了文字编辑
         holder.getView(R.id.ivEditIcon).setOnClickListener {
             showEditTextDialog(data,holder,this,position,it)
         }
         //点击的了角色选择
         holder.getView(R.id.llChoseRole).setOnClickListener {
             showRoleSelectDialog(data,holder,this,speak,it)
         }
        //列表Item被点击
        holder.itemView.setOnClickListener {
            // Each listener captures the position at bind time. The notifyDataSetChanged in
            // onItemClick rebinds every row, so the highlight moves with the tap.
            onItemClick(this, position, data, it)
        }
    }

    /**
     * 根据播放时间定位当前 Data
     * time: 当前播放时间
     * 返回新的选中下标，选中未变化时返回 -1
     */
    fun findIndexAtTime(time: Long): Int {
        // Scans from the first row and keeps the first row whose span covers time. The test
        // end_time >= time + 1 means time < end_time for whole numbers. Example: spans 0–1000 and
        // 1000–2000 at time 1000 pick the second row. If no row matches, selectedIndex keeps its
        // value and -1 is returned.
        val old = selectedIndex
        for ((index, data) in this.data.withIndex()) {
            if (data != null && data.start_time <= time && data.end_time >= time + 1) {
                selectedIndex = index
                break
            }
        }

        // Only the previous and the new row are redrawn, not the whole list.
        if (old != selectedIndex) {
            notifyItemChanged(old)
            notifyItemChanged(selectedIndex)
            return selectedIndex
        }
        return -1
    }

    /**
     * Exposes the adapter's backing data typed as List<PlotData>.
     */
    val dataList: List<PlotData>
        get() = data


    companion object {


        /** 弹出编辑文字的输入框中   */
        fun showEditTextDialog(data: PlotData, holder: CommonViewHolder, adapter: PlotRoleAdapter2, position: Int, view: View) {
            // A line whose speakId equals the literal 无角色 cannot be edited, and no dialog opens.
            if (data.speakId == "无角色") {
                return
            }
            KeyboardInputDialog(holder?.itemView?.context, data?.text)?.apply {
                setOnInputListener {
                    // 处理编辑后的文本
                    applyTextEdit(data, adapter, position, it)
                }
            }?.show()
        }

        /** 文本更新刷新列表*/
        fun applyTextEdit(data: PlotData, adapter: PlotRoleAdapter2, position: Int, text: String) {
            // The PlotData object is changed in place, so every holder of it sees the new text.
            // Only this row is redrawn.
            data.text = text
            adapter.notifyItemChanged(position)
        }

        /** 弹出角色选择的弹框 */
        fun showRoleSelectDialog(data: PlotData,holder: CommonViewHolder,adapter: PlotRoleAdapter2,speak: Speak?,view: View) {
            if (data.speakId == "无角色") {
                return
            }
            EditRoleNameDialog(holder.itemView.context).apply {
                // speakMap must be set before this dialog opens, because the !! throws when it is
                // null. The list offers every known speaker except those named 无角色, and the row's
                // current speaker is passed along with it.
                setRoles(adapter.speakMap?.values?.toList()!!.filter { it.speakName != "无角色" },speak)

                onRoleNameChangeListener = {
                    onRoleNameSelected(adapter, data, it)
                }

                onAddRoleNameChangeListener= {
                    onRoleNameAdded(data, adapter, it)
                }
            }.show()
        }

        /** 选择了某个角色*/
        fun onRoleNameSelected(adapter: PlotRoleAdapter2, data: PlotData, speak: Speak) {
            LogUtil.i(adapter.tag, "选择角色：" + GsonUtil.toJson(speak))
            // A new speakId changes this row's name and colour. The whole list is refreshed
            // because more than one row can share a speaker.
            data.speakId = speak.speakId
            adapter.notifyDataSetChanged()
            adapter.onSelectionChanged?.invoke()
        }

        /** 添加了个新的角色*/
        fun onRoleNameAdded(data: PlotData, adapter: PlotRoleAdapter2, speak: Speak) {
            data.speakId = speak.speakId
            // The new speaker goes into speakMap before the refresh so the rebound row can resolve
            // its speakId. If speakMap is null, the put is skipped and the row shows no name.
            adapter.speakMap?.put(speak.speakId, speak)
            adapter.notifyDataSetChanged()
            adapter.onSelectionChanged?.invoke()
        }

        /** 点击对应的列表：选中列表，并播放对应的时间段 */
        fun onItemClick(adapter: PlotRoleAdapter2, position: Int, data: PlotData, view: View) {
            // The highlight is set before playback starts. Later findIndexAtTime calls during
            // playback may move it again.
            adapter.selectedIndex = position
            adapter.notifyDataSetChanged()
            // 立即播放到当前 item
            NvsSteamManager.getInstance().play(data.start_time, data.end_time)
        }

    }

}

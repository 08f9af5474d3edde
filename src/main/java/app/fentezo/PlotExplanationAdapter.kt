/*
 * Drives a two-level RecyclerView list. Each row is a PlotExplanation whose type selects either a
 * spoken line (0) or a role section header (1). Rows take their name and color from speakMap.
 * currentIndex marks the line highlighted during playback, and expandedMap holds expand state
 * keyed by speakId. The companion-object click handlers change the shared Content or PlotParent
 * objects directly and then ask the adapter to redraw. Checked lines feed collectVoiceoverClips,
 * and the role dialog rewrites isVoiceover for whole roles at once. data must hold only
 * PlotExplanation items, because the methods that read it cast each item without a check.
 */
package app.fentezo

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.Content
import com.syvavan.clip.module.bean.PlotExplanation
import com.syvavan.clip.module.bean.PlotParent
import com.syvavan.clip.module.bean.Speak
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.module.fentezo.FenteZoMultiRoleDialog
import com.syvavan.clip.module.ui.secondreation.dialog.ChangeTextDialog
import com.syvavan.clip.module.view.RoundedLinearLayout
import com.cynevel.lib.Global
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder

/**
 * 剧情讲解的adapter
 */
class PlotExplanationAdapter : CommonAdapter<Any>() {

    /**
     * Keyed by speakId, so every row of one role shares one entry. bindParent reads a missing key
     * as collapsed, and toggleExpand writes the flipped value.
     */
    private val expandedMap = HashMap<String, Boolean>()

    // 记录当前播放索引
    var currentIndex = 0

    // 角色信息映射
    var speakMap: HashMap<String, Speak>? = null

    // 各角色分区的父节点
    var parents: List<PlotParent?>? = null

    // 文本修改后的回调
    var onTextChanged: ((position: Int, newText: String) -> Unit)? = null

    /**
     * The row type comes straight from PlotExplanation.type. A position past the end of data falls
     * back to the base class type.
     */
    override fun getItemViewType(position: Int): Int {
        if (data != null && data.size > position) {
            val plotExplanation = data[position] as PlotExplanation
            return plotExplanation.type
        }
        return super.getItemViewType(position)
    }

    /**
     * Any type other than 1, including the base fallback, gets the content layout.
     */
    override fun getItemView(viewType: Int): Any {
        return when (viewType) {
            //内容数据
            0 -> R.layout.item_plot_explanation_hot
            //父节点
            1 -> R.layout.item_plot_explanation_parent2
            else -> R.layout.item_plot_explanation_hot
        }
    }

    override fun onItemViewConvert(viewHolder: CommonViewHolder?, item: Any?, pos: Int) {
        val plotExplanation = item as PlotExplanation? ?: return
        viewHolder ?: return

        val itemType = plotExplanation.type
        val plotChild = plotExplanation.plotChild
        val plotParent = plotExplanation.plotParent
        // Type 0 binds plotChild and type 1 binds plotParent. If the matching field is null, the
        // bind method returns early and the recycled view keeps its previous contents.
        when (itemType) {
            //内容数据
            0 -> {
                bindContent(viewHolder, plotChild, pos)
            }
            //父数据
            1 -> {
                bindParent(viewHolder, plotParent)
            }
        }
    }

    private fun bindContent(viewHolder: CommonViewHolder, content: Content?, pos: Int) {
        content ?: return

        val isExpanded = expandedMap[content.speakId]
        val ivEditIcon = viewHolder.getView(R.id.ivEditIcon)

        // 点击预览内容
        viewHolder.getView(R.id.itemRoot).setOnClickListener {
            // Pauses playback and seeks the preview to this line's start_time.
            previewContent(content, it)
        }

        // 设置文本内容
        viewHolder.getTextView(R.id.tvText).text = content.text

        // 设置选中状态图标
        if (content.isVoiceover) {
            viewHolder.getImageView(R.id.ivSelectedIcon).setImageResource(R.mipmap.icon_checkbox_checked)
        } else {
            viewHolder.getImageView(R.id.ivSelectedIcon).setImageResource(R.mipmap.icon_checkbox_unchecked)
        }

        // 配音选择切换
        viewHolder.getImageView(R.id.ivSelectedIcon).setOnClickListener {
            toggleVoiceover(content, this, it)
        }

        // 当前播放项的背景色
        val lineTop = viewHolder.getView(R.id.line_top)
        val lineBottom = viewHolder.getView(R.id.line_bottom)
        // currentIndex is a position in data, set by updateCurrentIndex, so the highlight follows
        // the row position rather than the Content object.
        if (pos == currentIndex) {
            // Both branches set the background and the line visibility, because a recycled view
            // may carry the other state.
            viewHolder.getView(R.id.itemRoot).setBackgroundColor(Global.getColor(R.color.bg_item))
            lineTop.visibility = View.VISIBLE
            lineBottom.visibility = View.VISIBLE
        } else {
            viewHolder.getView(R.id.itemRoot).setBackgroundColor(Global.getColor(R.color.bg_item2))
            lineTop.visibility = View.GONE
            lineBottom.visibility = View.GONE
        }

        // 编辑icon点击事件
        ivEditIcon.setOnClickListener {
            editText(viewHolder, content, this, pos, it)
        }

        // 设置角色名称和颜色
        val speak = speakMap?.get(content.speakId)
        // Precedence is speakNickName, then speakName when a Speak exists, else the literal
        // fallback. For example, a Speak with no nickname and the name "A" shows "A", and an
        // unknown speakId shows the fallback.
        viewHolder.getTextView(R.id.tvRoleName).text = speak?.speakNickName ?: if (speak != null) speak.speakName else "角色"
        val view = viewHolder.getView(R.id.llCRoleColor) as RoundedLinearLayout
        // Color.parseColor throws on a malformed color string. A role missing from speakMap is
        // painted white.
        view.setRoundedBackgroundColor(Color.parseColor(speak?.color ?: "#FFFFFF"))
    }

    private fun bindParent(viewHolder: CommonViewHolder, parent: PlotParent?) {
        parent ?: return

        val isExpanded = expandedMap[parent.speakId] ?: false
        val itemRoot = viewHolder.getView(R.id.itemRoot)

        // 设置显示/隐藏
        val params = (itemRoot.layoutParams as RecyclerView.LayoutParams?) ?: RecyclerView.LayoutParams(-1, -2)
        // A hidden header gets zero height, zero margin and GONE. It keeps its position in data
        // but takes no space on screen.
        if (parent.isShow) {
            params.height = Global.getDimension(com.syvavan.libcore.R.dimen.dp_44).toInt()
            params.topMargin = Global.getDimension(com.syvavan.libcore.R.dimen.dp_10).toInt()
            itemRoot.visibility = View.VISIBLE
        } else {
            params.height = 0
            params.topMargin = 0
            itemRoot.visibility = View.GONE
        }
        // Reassigning the params makes the view lay out again with the changed height.
        itemRoot.layoutParams = params

        // 设置角色名称和颜色
        viewHolder.getTextView(R.id.tvPlotSection).text = speakMap?.get(parent.speakId)?.speakName
        // An unknown role gets null text and the fallback light gray color.
        viewHolder.getTextView(R.id.tvPlotSection).setTextColor(Color.parseColor(speakMap?.get(parent.speakId)?.color ?: "#FFD4D4D4"))

        // 设置选中状态
        if (parent.isSelect) {
            viewHolder.getImageView(R.id.ivSelectedIcon).setImageResource(R.mipmap.ic_confirm)
        } else {
            viewHolder.getImageView(R.id.ivSelectedIcon).setImageResource(R.mipmap.icon_unchose)
        }

        // 设置展开收起
        if (isExpanded) {
            viewHolder.getTextView(R.id.tvCollapse).text = "收起"
            viewHolder.getImageView(R.id.ivArrow).setImageResource(R.mipmap.ic_select_down)
            itemRoot.setBackgroundResource(R.drawable.bg_radius_deepgray_half_top_d4)
        } else {
            viewHolder.getTextView(R.id.tvCollapse).text = "展开"
            viewHolder.getImageView(R.id.ivArrow).setImageResource(R.mipmap.icon_set_expand)
            itemRoot.setBackgroundResource(R.drawable.bg_radius_deepgray_d4)
        }

        // 点击展开收起
        viewHolder.itemView.setOnClickListener {
            // isExpanded is captured at bind time. Storing its negation is correct because
            // notifyDataSetChanged rebinds every header with the new value.
            toggleExpand(this, parent, isExpanded, it)
        }

        // 选择父级（全选/取消全选该角色的所有内容）
        viewHolder.getImageView(R.id.ivSelectedIcon).setOnClickListener {
            // Flips the header and sets isVoiceover on every line with the same speakId to match.
            toggleParentSelect(parent, this, it)
        }
    }

    /**
     * 收集所有被选中的配音
     */
    fun collectVoiceoverClips(): ArrayList<CartoonImgClip> {
        // Keeps only rows that have a plotChild and sorts them with ContentIndexComparator. The
        // result follows that order, not the list order.
        val iCartoonImgTempList = ArrayList<CartoonImgClip>()
        val data = data
        data.filter {
            (it as PlotExplanation).plotChild != null
        }.map {
            it as PlotExplanation
            it.plotChild!!
        }.sortedWith(ContentIndexComparator()).forEach {
            val content = it as? Content
            val cartoonImgClip = it?.cartoonImgClip
            // A checked line without a cartoonImgClip is skipped without notice.
            if (content != null && content.isVoiceover && cartoonImgClip != null) {
                iCartoonImgTempList.add(cartoonImgClip)
            }
        }
        return iCartoonImgTempList
    }

    /**
     * 更新当前播放索引
     * @param time 当前播放时间
     */
    fun updateCurrentIndex(time: Long): Int {
        val oldIndex = currentIndex
        // Scans from the top, and the first line whose range covers time wins. For example,
        // start_time 1000 and end_time 2000 match times 1000 through 1999. Time 2000 fails because
        // end_time must be at least time + 1. If no line matches, currentIndex stays as it was.
        for (i in 0 until data.size) {
            val plotExplanation = data[i] as PlotExplanation
            val content = plotExplanation.plotChild
            if (content != null) {
                if (content.start_time <= time && content.end_time >= time + 1) {
                    currentIndex = i
                    break
                }
            }
        }
        // Both the old and the new rows are redrawn to move the highlight. The new index is
        // returned only when it changed, otherwise -1.
        if (oldIndex != currentIndex) {
            // 刷新旧的和新的项
            notifyItemChanged(oldIndex)
            notifyItemChanged(currentIndex)
            return currentIndex
        }
        return -1
    }

    /**
     * 显示角色选择弹窗
     */
    fun showRoleDialog(context: Context) {
        // Without role data no dialog is shown.
        if (speakMap == null) return

        val dialog = FenteZoMultiRoleDialog(context)
        val roleList = speakMap!!.values.toList()
        // 设置角色数据
        dialog.setData(roleList)

        // 设置当前已选中的角色（基于配音状态）
        val selectedRoleIds = mutableSetOf<String>()
        // A role is preselected when at least one of its lines is checked.
        data.forEach {
            val plotExplanation = it as PlotExplanation
            val content = plotExplanation.plotChild
            if (content != null && content.isVoiceover) {
                selectedRoleIds.add(content.speakId)
            }
        }
        dialog.setSelectedRoles(selectedRoleIds)

        // 设置选择回调
        dialog.onConfirm = { selectedRoleIds ->
            // 更新所有角色的配音状态
            roleList.forEach { role ->
                val isSelected = selectedRoleIds.contains(role.speakId)
                data.forEach { item ->
                    val plotExplanation = item as PlotExplanation
                    val content = plotExplanation.plotChild
                    if (content != null && content.speakId == role.speakId) {
                        content.isVoiceover = isSelected
                    }
                }
            }
            // 刷新列表
            notifyDataSetChanged()
        }

        dialog.show()
    }

    companion object {
        /**
         * 点击预览内容
         */
        fun previewContent(content: Content, view: View) {
            NvsSteamManager.instance.pause()
            NvsSteamManager.instance.preview(content.start_time.toLong())
        }

        /**
         * 切换配音选择状态
         */
        fun toggleVoiceover(content: Content, adapter: PlotExplanationAdapter, view: View) {
            content.isVoiceover = !content.isVoiceover
            adapter.notifyDataSetChanged()
        }

        /**
         * 编辑文本
         */
        fun editText(viewHolder: CommonViewHolder, content: Content, adapter: PlotExplanationAdapter, position: Int, view: View) {
            val context = viewHolder.itemView.context
            val changXinxiDialog = ChangeTextDialog(content.text, context)
            changXinxiDialog.onInputListener = {
                if (it.isNotEmpty()) {
                    content.text = it
                    // The clip text is updated too, so collectVoiceoverClips returns clips
                    // carrying the edited text.
                    content.cartoonImgClip?.text = it

                    // 通知文本修改回调
                    adapter.onTextChanged?.invoke(position, it)

                    adapter.notifyItemChanged(position)
                }
            }
            changXinxiDialog.show()
        }

        /**
         * 切换父节点展开收起
         */
        fun toggleExpand(adapter: PlotExplanationAdapter, parent: PlotParent, isExpanded: Boolean, view: View) {
            // notifyDataSetChanged rebinds all rows, so every header picks up its new expand
            // state.
            adapter.expandedMap[parent.speakId] = !isExpanded
            adapter.notifyDataSetChanged()
        }

        /**
         * 切换父节点选择状态（全选/取消全选该角色的所有内容）
         */
        fun toggleParentSelect(parent: PlotParent, adapter: PlotExplanationAdapter, view: View) {
            // The header's new state is copied onto each line of that role.
            parent.isSelect = !parent.isSelect
            val speakId = parent.speakId
            val isSelect = parent.isSelect
            // 更新所有该角色的内容的配音状态
            adapter.data.forEach { item ->
                val plotExplanation = item as PlotExplanation
                val content = plotExplanation.plotChild
                if (content != null && content.speakId == speakId) {
                    content.isVoiceover = isSelect
                }
            }
            adapter.notifyDataSetChanged()
        }
    }
}

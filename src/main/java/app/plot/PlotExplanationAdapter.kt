/*
 * Binds a flat list of PlotExplanation rows into a RecyclerView: type 1 rows are speaker headers
 * (PlotParent) and type 0 rows are text segments (Content). getItemViewType and getItemView pick
 * the layout from each row's type, then onItemViewConvert passes the row to bindChildItem or
 * bindParentItem. Three pieces of adapter state drive the drawing: selectedPosition (highlighted
 * segment), selectedSpeakId (which segments get the "解说" label) and expandStates (header expanded
 * flags keyed by speakId). Click handlers change that state or the bound Content, then refresh the
 * list so rows are redrawn from it.
 */
package app.plot

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.NvModuleManager
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.Content
import com.syvavan.clip.module.bean.PlotExplanation
import com.syvavan.clip.module.bean.PlotParent
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.secondreation.dialog.ChangeTextDialog
import com.cynevel.lib.Global
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder

class PlotExplanationAdapter : CommonAdapter<Any>() {
    /**
     * Expanded flag per speakId; a missing key reads as collapsed. It is filled by
     * initVoiceoverExpandStates and toggled by header clicks.
     */
    val expandStates = HashMap<String, Boolean>()
    var selectedSpeakId = ""
    /**
     * -1 means no segment is highlighted until a segment is clicked.
     */
    var selectedPosition = -1

    override fun getItemViewType(position: Int): Int {
        // The size check guards positions past the current list, and every element is cast to
        // PlotExplanation, so any other element type throws here.
        return if (data != null && data.size > position) {
            val bean = data[position] as PlotExplanation
            bean.type
        } else super.getItemViewType(position)
    }

    /**
     * Any view type other than 0 or 1 falls back to the segment layout.
     */
    override fun getItemView(viewType: Int): Any {
        return when (viewType) {
            0 -> R.layout.item_plot_explanation
            1 -> R.layout.item_plot_explanation_parent
            else -> R.layout.item_plot_explanation
        }
    }

    override fun onItemViewConvert(holder: CommonViewHolder?, any: Any?, position: Int) {
        val bean = any as PlotExplanation?
        if (holder == null || bean == null) return
        val type = bean.type
        val explanation = bean.plotChild
        val parent = bean.plotParent
        when (type) {
            0 -> {
                bindChildItem(holder, explanation, position)
            }

            1 -> {
                bindParentItem(holder, parent)
            }
        }
    }

    fun bindChildItem(holder: CommonViewHolder, data: Content?, position: Int) {
        if (data == null) return
        val itemRoot = holder.getView(R.id.itemRoot)
        var layoutParams = itemRoot.layoutParams as RecyclerView.LayoutParams?
        if (layoutParams == null) layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Pauses playback, seeks the preview to the segment's start_time and marks this row
        // selected. Every row is then redrawn so the previously selected row loses its highlight
        // and edit icon.
        itemRoot.setOnClickListener {
            NvsSteamManager.instance.pause()
            NvsSteamManager.instance.preview(data.start_time.toLong())
            selectedPosition = position
            notifyDataSetChanged()
        }
        // 步骤信息
        holder.getTextView(R.id.tvText).text = data.text
        // 勾选状态图标
        if (data.isVoiceover) holder.getImageView(R.id.ivSelectedIcon).setImageResource(R.mipmap.icon_checkbox_checked)
        else holder.getImageView(R.id.ivSelectedIcon).setImageResource(R.mipmap.icon_checkbox_unchecked)
        // Toggling writes isVoiceover on the bound Content itself, so the checkbox survives
        // rebinding and is what initVoiceoverExpandStates later reads.
        holder.getImageView(R.id.ivSelectedIcon).setOnClickListener {
            data.isVoiceover = !data.isVoiceover
            notifyDataSetChanged()
        }
        // 解说剧情
        val tvExplanation = holder.getTextView(R.id.tvExplanation)
        if (data.speakId == selectedSpeakId) {
            tvExplanation.text = "解说"
            tvExplanation.setBackgroundResource(R.drawable.bg_item_surface)
        } else {
            tvExplanation.text = "剧情"
            if (NvModuleManager.isFilm()) {
                tvExplanation.setBackgroundResource(R.mipmap.icon_item_plot)
            } else {
                tvExplanation.setBackgroundResource(R.drawable.bg_radius_blue2_d8_left)
            }
        }
        // 提示线
        val viewTopLine = holder.getView(R.id.line_top)
        val viewBottomLine = holder.getView(R.id.line_bottom)
        val lineMiddle = holder.getView(R.id.line_middle)
        // 选择状态
        if (position == selectedPosition) {
            holder.getView(R.id.itemRoot).setBackgroundColor(Global.getColor(R.color.bg_item))
            viewTopLine.visibility = View.VISIBLE
            viewBottomLine.visibility = View.VISIBLE
            lineMiddle.visibility = View.GONE
        } else {
            holder.getView(R.id.itemRoot).setBackgroundColor(Global.getColor(R.color.bg_item2))
            viewTopLine.visibility = View.GONE
            viewBottomLine.visibility = View.GONE
            lineMiddle.visibility = View.VISIBLE
        }
        // 文本编辑按钮
        val ivEdit = holder.getView(R.id.ivEditIcon)
        // The edit icon shows only on the selected row while the stream is not playing. Because
        // playback state is read at bind time, the icon only updates when the row is rebound.
        if (selectedPosition != position || NvsSteamManager.instance.isPlaying) {
            ivEdit.visibility = View.GONE
        } else {
            ivEdit.visibility = View.VISIBLE
        }
        // 编辑文案
        ivEdit.setOnClickListener {
            // The dialog opens with the current text and ignores empty input. After a change only
            // this row is redrawn, using the position captured when it was bound.
            val changeTextDialog = ChangeTextDialog(data.text, holder.itemView.context)
            changeTextDialog.onInputListener = {
                if (it.isNotEmpty()) {
                    data.text = it
                    notifyItemChanged(position)
                }
            }
            changeTextDialog.show()
        }
    }

    fun bindParentItem(holder: CommonViewHolder, data: PlotParent?) {
        if (data == null) return
        val isExpanded = expandStates[data.speakId] ?: false
        // 父项布局尺寸与可见性
        val containerView = holder.getView(R.id.itemRoot)
        var layoutParams = containerView.layoutParams as RecyclerView.LayoutParams?
        if (layoutParams == null) layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A hidden header gets zero height and zero top margin as well as GONE, so it leaves no
        // gap. A shown header gets 44dp height and a 10dp top margin.
        if (data.isShow) {
            layoutParams.run {
                height = Global.getDimension(com.syvavan.libcore.R.dimen.dp_44).toInt()
                topMargin = Global.getDimension(com.syvavan.libcore.R.dimen.dp_10).toInt()
            }
            containerView.visibility = View.VISIBLE
        } else {
            layoutParams.run {
                height = 0
                topMargin = 0
            }
            containerView.visibility = View.GONE
        }
        containerView.layoutParams = layoutParams
        // 展开状态控制
        if (isExpanded) {
            holder.getTextView(R.id.tvCollapse).text = "收起"
            holder.getImageView(R.id.ivArrow).setImageResource(R.mipmap.ic_select_down)
            containerView.setBackgroundResource(R.drawable.bg_radius_deepgray_half_top_d4)
        } else {
            holder.getTextView(R.id.tvCollapse).text = "展开"
            holder.getImageView(R.id.ivArrow).setImageResource(R.mipmap.icon_set_expand)
            containerView.setBackgroundResource(R.drawable.bg_radius_deepgray_d4)
        }
        // 点击展开/收起
        holder.itemView.setOnClickListener {
            // isExpanded is the value read at bind time; storing its negation and redrawing flips
            // the header between 展开 and 收起.
            expandStates[data.speakId] = !isExpanded
            notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds expandStates so that only speakers with at least one voiceover segment are
     * expanded. For example, segments A(voiceover), A(not), B(not) give {A: true}, and B then
     * reads as collapsed. A null or empty list keeps the old states.
     */
    fun initVoiceoverExpandStates() {
        data?.run {
            if (isNotEmpty()) {
                expandStates.clear()
                for (value in data) {
                    (value as PlotExplanation).plotChild?.run {
                        if (isVoiceover) expandStates[speakId] = true
                    }
                }
            }
        }
    }
}

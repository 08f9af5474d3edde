/*
 * Binds the same PlotExplanation rows for a rebuild view: type 1 rows are speaker headers, type 0
 * rows are segments, and segments without voiceover get their own layout as view type 2. Segment
 * rows show rewritten and original text, a duration and a trimmed video thumbnail. Header rows sum
 * the durations of the segments beneath them and store the result in PlotParent.duration.
 * selectedPosition ties the list to playback: segment clicks seek the preview, and findItemAtTime
 * moves the highlight from a playback time. Clip replacement launches CutOutVideoActivity through
 * the listener's fragment, and applyTrimmedVideo writes the returned VideoData into the segment.
 */
package app.plot

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.callback2.TimeFormatter
import app.clip.secondreation.PlotTextEditor
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.Content
import com.syvavan.clip.module.bean.PlotExplanation
import com.syvavan.clip.module.bean.PlotParent
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.secondreation.CutOutVideoActivity
import com.syvavan.clip.module.view.TimelineImgView
import com.cynevel.lib.Global
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder

@Suppress("UNCHECKED_CAST")
class PlotRebuildAdapter : CommonAdapter<Any>() {
    val expandStates = HashMap<String, Boolean>()
    var listener: PlotTextEditor? = null

    /**
     * Starts at 0, so the first row is highlighted before any click or time sync.
     */
    @Volatile
    var selectedPosition = 0

    override fun getItemViewType(position: Int): Int {
        return if (data != null && data.size > position) {
            val bean = data[position] as PlotExplanation
            // Non-voiceover segments report type 2 to use item_plot_rebuild2. onItemViewConvert
            // still switches on bean.type, so they bind through bindChildItem and that layout
            // needs the same view ids.
            if (bean.type == 0) {
                val child = bean.plotChild
                if (child != null && !child.isVoiceover) return 2
            }
            bean.type
        } else super.getItemViewType(position)
    }

    override fun getItemView(viewType: Int): Any {
        return when (viewType) {
            0 -> R.layout.item_plot_rebuild
            2 -> R.layout.item_plot_rebuild2
            1 -> R.layout.item_plot_rebuild_parent
            else -> R.layout.item_plot_rebuild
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
                bindChildItem(holder, explanation, position, bean)
            }

            1 -> {
                bindParentItem(holder, parent, position, bean)
            }
        }
    }

    fun bindChildItem(holder: CommonViewHolder, data: Content?, position: Int, originBean: PlotExplanation) {
        if (data == null) return
        val isExpanded = expandStates[data.speakId]
        val containerView = holder.getView(R.id.itemRoot)
        val selectLayout = holder.getView(R.id.view_select)
        // 步骤信息
        holder.getTextView(R.id.tvRewriteText).text = data.textRewrite
        holder.getTextView(R.id.tvOriginalText).text = data.text
        // Times are in milliseconds (the header divides their sum by 1000 and appends "s"). The
        // integer division passes whole seconds, so 2999 ms becomes 2.
        val time = data.end_time - data.start_time
        holder.getTextView(R.id.tvTime).text = TimeFormatter.formatDuration(time / 1000L)
        val ivEdit = holder.getView(R.id.ivEditIcon) as ImageView
        // Hidden first because a recycled view may still show the icon from another row; it
        // reappears only on the selected row while not playing.
        ivEdit.visibility = View.GONE
        val tvContentContainer = holder.getView(R.id.itemRoot)
        if (position == selectedPosition) {
            if (!NvsSteamManager.instance.isPlaying) ivEdit.visibility = View.VISIBLE
            containerView.setBackgroundResource(R.drawable.bg_radius_dark_line_while_d8)
        } else {
            containerView.setBackgroundResource(R.drawable.bg_radius_dark1_d8)
        }
        val videoData = data.videoData
        if (videoData != null) (holder.getView(R.id.ivWorkIcon) as TimelineImgView).setImageWithTrim(videoData.path, videoData.trimIn * 1000L, videoData.trimOut * 1000L)
        // 打开片段裁剪页
        holder.getView(R.id.ivReplaceIcon).setOnClickListener {
            // Does nothing without a listener. cutTime is the segment's videoData duration (the !!
            // throws when videoData is null). textRewrite is the rewritten text for voiceover
            // segments and the original text otherwise. The result comes back through the
            // fragment's activityResultLauncher.
            listener?.run {
                val intent = Intent(fragment.context, CutOutVideoActivity::class.java)
                originBean.plotChild?.run {
                    intent.putExtra("position", position)
                    intent.putExtra("cutTime", this.videoData!!.duration)
                    if (this.isVoiceover) intent.putExtra("textRewrite", this.textRewrite)
                    else intent.putExtra("textRewrite", text)
                }
                originBean.plotParent?.run {
                    intent.putExtra("position", position)
                    intent.putExtra("cutTime", duration)
                }
                fragment.activityResultLauncher.launch(intent)
            }
        }
        containerView.setOnClickListener {
            selectedPosition = position
            NvsSteamManager.instance.pause()
            // 从起始时间后 1 毫秒处预览
            NvsSteamManager.instance.preview(data.start_time + 1L)
            notifyDataSetChanged()
        }
        holder.getView(R.id.ivEditIcon).setOnClickListener {
            listener?.showEditDialog(position, originBean)
        }
    }

    fun bindParentItem(holder: CommonViewHolder, data: PlotParent?, position: Int, originBean: PlotExplanation) {
        if (data == null) return
        val isExpanded = expandStates[data.speakId] ?: false
        // 父项布局尺寸与可见性
        val containerView = holder.getView(R.id.itemRoot)
        var layoutParams = containerView.layoutParams as RecyclerView.LayoutParams?
        if (layoutParams == null) layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (data.isShow) {
            layoutParams.height = Global.getDimension(com.syvavan.libcore.R.dimen.dp_44).toInt()
            layoutParams.topMargin = Global.getDimension(com.syvavan.libcore.R.dimen.dp_10).toInt()
            containerView.visibility = View.VISIBLE
        } else {
            layoutParams.height = 0
            layoutParams.topMargin = 0
            containerView.visibility = View.GONE
        }
        containerView.layoutParams = layoutParams
        // 展开状态控制
        if (isExpanded) {
            holder.getTextView(R.id.tvExpand).text = "收起"
            holder.getImageView(R.id.ivExpandIcon).setImageResource(R.mipmap.ic_select_down)
            containerView.setBackgroundResource(R.drawable.bg_radius_deepgray_half_top_d4)
        } else {
            holder.getTextView(R.id.tvExpand).text = "展开"
            containerView.setBackgroundResource(R.drawable.bg_radius_deepgray_d4)
            holder.getImageView(R.id.ivExpandIcon).setImageResource(R.mipmap.icon_set_expand)
        }
        val tvLabel = holder.getTextView(R.id.tvTime).apply {
            // 统计时间
            val subList = data()
            val content = ArrayList<Content>()
            for (index in subList.subList(position + 1, data().size)) {
                if (index.type != 0) break
                index.plotChild?.let { content.add(it) }
            }
            val totalTime = content.sumOf { it.end_time - it.start_time }
            text = "${(totalTime / 1000F)}s"
            // The duration is written only while the header is bound, and applyTrimmedVideo reads
            // it back.
            data.duration = totalTime.toLong()
        }
        // 片段替换按钮
        holder.getView(R.id.btnReplace).visibility = View.GONE
        holder.getView(R.id.btnReplace).setOnClickListener {
            try {
                val get = data()[position]
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 点击展开/收起
        holder.getView(R.id.llExpand).setOnClickListener {
            expandStates[data.speakId] = !isExpanded
            notifyDataSetChanged()
        }
    }

    fun data() = data as List<PlotExplanation>

    /**
     * Collapses every speaker except speakId; a null or empty list changes nothing, and no redraw
     * is issued.
     */
    fun expandOnlySpeaker(speakId: String) {
        val data = data
        if (data !== null && data.isNotEmpty()) {
            expandStates.clear()
            expandStates[speakId] = true
        }
    }

    fun applyTrimmedVideo(position: Int, newVideoData: VideoData?) {
        var get1: PlotExplanation =
            data[position] as PlotExplanation
        val get = get1
        val type = get.type
        try {
            // For a header position the segment right after it is updated. The new path, trim
            // points and duration (as originalDuration) are copied into the existing videoData,
            // which is then flagged as changed.
            if (type != 0) get1 = data[position + 1] as PlotExplanation
            val plotChild = get1.plotChild!!
            plotChild.videoData?.originalDuration = newVideoData!!.duration
            plotChild.videoData?.path = newVideoData!!.path
            plotChild.videoData?.trimIn = newVideoData!!.trimIn
            plotChild.videoData?.trimOut = newVideoData!!.trimOut
            plotChild.videoData?.isChange = true
            if (type != 0) {
                // 入点不变，按父项时长修正出点
                plotChild.videoData?.duration = (data[position] as PlotExplanation).plotParent?.duration!!
                // The start stays fixed; end_time moves to start_time plus the header's summed
                // duration.
                plotChild.end_time = plotChild.start_time + plotChild.videoData?.duration!!.toInt()
                // 删除同 speakId 的所有连续后续 item
                val speakId = get1.plotChild?.speakId
                // index never advances because each removal shifts the next row into it. For
                // example, [P(A), S(A), S(A), S(A), P(B)] at position 0 updates row 1 and removes
                // rows 2 and 3. The loop stops at P(B), whose missing plotChild yields a different
                // speakId.
                val index = position + 2
                while (index < data.size) {
                    val item = data[index] as PlotExplanation
                    if (item.plotChild?.speakId != speakId) break  // 遇到不同 speakId → 停止
                    data.removeAt(index)  // 同 speakId → 删除
                }
            }
        } catch (ex: Exception) {
            // A null hit by a !! or a bad index ends up here, and changes made before it stay. The
            // method issues no notify call in any case.
            ex.printStackTrace()
        }
        get1.plotChild
    }

    /**
     * Picks the first row whose segment range contains currentTimeMs, with inclusive bounds; rows
     * without a plotChild are skipped. With no match the selection stays.
     */
    fun findItemAtTime(currentTimeMs: Long): Int {
        val originPosition = selectedPosition
        for (index in data.indices) {
            val child = (data[index] as PlotExplanation).plotChild
            if (null != child && child.start_time <= currentTimeMs && child.end_time >= currentTimeMs) {
                selectedPosition = index
                break
            }
        }
        // Only a change redraws the old and new rows and returns the new position. For example,
        // selection 1 with a time inside row 3 returns 3, while a time still inside row 1 returns
        // -1.
        if (originPosition != selectedPosition) {
            notifyItemChanged(originPosition)
            notifyItemChanged(selectedPosition)
            return selectedPosition
        }
        return -1
    }

}

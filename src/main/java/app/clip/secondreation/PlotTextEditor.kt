/*
 * Handles editing of one item's rewritten narration: showEditDialog opens a dialog with the
 * current rewrite, or empty text, beside the original, and applyEditedText stores the input,
 * refreshes that row and saves the work.
 */
package app.clip.secondreation

import com.syvavan.clip.module.bean.PlotExplanation
import com.syvavan.clip.module.ui.secondreation.dialog.ChangeTextWithOriginDialog

/**
 * 该类用于处理编辑事件
 */
class PlotTextEditor(val fragment:DubFragment){
    /**
     * 显示编辑对话框
     *
     * @param position        编辑项位置
     * @param plotExplanation 剧情数据
     */
    fun showEditDialog(position: Int, plotExplanation: PlotExplanation) {
        // A missing plotChild or context throws here and is caught, so no dialog appears.
        try {
            val textRewrite = plotExplanation.plotChild!!.textRewrite
            val originText = plotExplanation.plotChild!!.text
            val dialog = ChangeTextWithOriginDialog(
                fragment.context!!,
                textRewrite ?: "", originText
            )
            dialog.onInputListener = { text-> applyEditedText(plotExplanation, position, text) }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 应用编辑后的文案
     */
    private fun applyEditedText(
        plotExplanation: PlotExplanation,
        position: Int,
        text: String
    ) {
        // Empty input keeps the old rewrite, yet the row is still refreshed and the work still
        // saved.
        if (text.isNotEmpty()) {
            plotExplanation.plotChild?.textRewrite = (text)

        }
        // 刷新UI
        fragment.plotRebuildAdapter.notifyItemChanged(position)
        // 更新本地
        fragment.viewModel?.saveWorkInfoToLocal()
    }
}

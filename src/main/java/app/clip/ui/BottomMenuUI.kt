/*
 * Switches the bottom area of the editing screen between the main menu and the subtitle and title
 * edit buttons, tracking the shown panel in currentState. Button clicks are forwarded to the
 * activity reached through editingController, so they do nothing until that is set. The
 * title-direction click toggles the caption between vertical and horizontal layout. If the caption
 * then overflows the preview, it is shifted back.
 */
package app.clip.ui

import android.view.View
import app.clip.listeners.VideoEditingRefB
import app.model.enums.EditAction
import com.syvavan.clip.module.databinding.ActVideoeditingBinding
import com.syvavan.libcore.base.BaseUI
import com.cynevel.lib.utils.LogUtil

class BottomMenuUI(val binding: ActVideoeditingBinding) : BaseUI<ActVideoeditingBinding>(binding) {
    val tag = "BottomMenuUI"

    //集成的控制器
    var editingController: VideoEditingRefB? = null

    var currentState = EditAction.BottomMenu

    init {
        initEvent()
    }

    fun switchState(bottomState: EditAction) {
        // Only the panel tied to the state being left is hidden, and switching to the same state
        // hides nothing. Example: going from BottomMenu to changeTitle hides layoutMenu, then
        // shows linearTitleBtn.
        if (bottomState != EditAction.BottomMenu && currentState == EditAction.BottomMenu) {
            binding.layoutMenu.visibility = View.GONE
        }
        if (bottomState != EditAction.changeSubtitle && currentState == EditAction.changeSubtitle) {
            binding.linearSrtBtn.visibility = View.GONE
        }
        if (bottomState != EditAction.changeTitle && currentState == EditAction.changeTitle) {
            binding.linearTitleBtn.visibility = View.GONE
        }
        when (bottomState) {
            EditAction.changeSubtitle -> {
                currentState = EditAction.changeSubtitle
                binding.linearSrtBtn.visibility = View.VISIBLE
            }

            EditAction.changeTitle -> {
                currentState = EditAction.changeTitle
                binding.linearTitleBtn.visibility = View.VISIBLE
            }

            EditAction.BottomMenu -> {
                currentState = EditAction.BottomMenu
                binding.layoutMenu.visibility = View.VISIBLE
            }
        }
    }

    override fun initEvent() {
        binding.linearSrtBtn.setOnClickListener {
            onSubtitleEditClick(it)
        }
        binding.linearTitleBtn.setOnClickListener {
            onTitleEditClick(it)
        }
        binding.llTitleDirection.setOnClickListener {
            onTitleDirectionClick(it)
        }
    }

    override fun initView() {
    }


    /**
     * 点击修改字幕
     */
    private fun onSubtitleEditClick(view: View) {
        LogUtil.i(tag, "点击修改字幕")
        editingController?.let {
            LogUtil.i(it.activity.logTag, "onBottomMenuSubtitleClick-修改字幕")
            it.activity.editSelectedCaption()
        }
    }

    /***
     * 点击修改标题
     */
    private fun onTitleEditClick(view: View) {
        LogUtil.i(tag, "点击修改标题")
        editingController?.let {
            LogUtil.i(it.activity.logTag, "onBottomMenuTitleClick-修改标题")
            it.activity.showTitleStyleEditor()
        }
    }

    /**
     * 字幕方向设置
     */
    fun onTitleDirectionClick(view: View) {
        val controller = editingController
        controller?.let {
            val act = it.activity
            // A null caption2 reads as horizontal, so the click asks for vertical.
            val v = act.caption2?.verticalLayout == true
            val vertical = !v
            // Nothing else changes when the view model reports failure.
            if (act.nsvSteamViewModel.setTitleVertical(act.caption2, vertical)) {
                act.subtitleUI.titleStyle?.isVertical = vertical
                // The offset is computed only after this seek and the re-read of the caption, so
                // it is measured on the toggled layout.
                act.seekTo(act.playPosition)
                act.subtitleUI.updateCaptionFromSdk(act.caption2)
                val subtitleUI = act.subtitleUI
                val caption = act.caption2
                // 切换方向后字幕超出预览区域时，平移回可见范围
                val offset = subtitleUI.computeDrawRectOffset()
                if (offset != null) {
                    // The moved caption is re-read and the position sought again, repeating the
                    // refresh done after the toggle.
                    caption?.translateCaption(offset)
                    subtitleUI.updateCaptionFromSdk(caption)
                    act.seekTo(act.playPosition)
                }
            }
        }
    }
}

/*
 * Wires the title toolbar's buttons once, at construction. The edit and direction handlers read
 * bound at tap time, so a holder assigned after construction still takes effect, and taps made
 * before any assignment do nothing.
 */
package app.dialog

import android.view.View
import app.caption.CaptionEditor
import app.caption.TitleStyleHolder
import com.syvavan.clip.module.databinding.ItemTitleModificationBinding

/**
 * 标题修改栏：返回、编辑标题、切换标题方向三个点击。
 */
class TitleModificationController(val binding: ItemTitleModificationBinding) {

    /** 当前标题 holder；点击时读。 */
    var bound: TitleStyleHolder? = null

    /** 返回键：XML 的 `frameTitleBack` 点它把模块收回。 */
    var onHide: (() -> Unit)? = null

    init {
        bindClicks()
    }

    /**
     * 返回键：frameTitleBack → 隐藏 linearTitleBtn 并回调 [onHide]
     * 编辑：linearTitleEdit → showTitleDialog
     * 切换方向：llTitleDirection → direction 翻转 + setTitleDirection + saveEdits
     */
    fun bindClicks() {
        if (binding == null) return
        binding.frameTitleBack.setOnClickListener {
            binding.linearTitleBtn.setVisibility(View.GONE)
            onHide?.invoke()
        }
        binding.linearTitleEdit.setOnClickListener {
            val holder = bound
            // A null bound makes this tap a no-op.
            holder?.owner?.showTitleDialog()
        }
        binding.llTitleDirection.setOnClickListener {
            val holder = bound
            if (holder != null) {
                val owner = holder.owner
                val titleScaleBean = owner.titleScaleBean
                // The stored flag is flipped first, so setTitleDirection gets the new value: a
                // vertical title is sent false.
                titleScaleBean.isVertical = !titleScaleBean.isVertical
                val direction = titleScaleBean.isVertical
                owner.nvsSteamViewModel.setTitleDirection(direction)
                // Called after the flip and apply steps, so the save sees the new direction.
                owner.saveEdits()
            }
        }
    }
}

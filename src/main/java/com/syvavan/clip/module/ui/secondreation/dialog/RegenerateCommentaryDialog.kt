/*
 * Shows a full-screen choice between regenerating the commentary for the current item or for all
 * items, then opens a loading dialog when the regenerate button is pressed. Clicks are wired in
 * onCreate through initEvent. The two option rows only restyle themselves through updateSelection,
 * and the chosen index is not stored anywhere. Tapping the root view dismisses the dialog.
 */
package com.syvavan.clip.module.ui.secondreation.dialog

import android.content.Context
import android.view.LayoutInflater
import com.syvavan.clip.module.R
import com.syvavan.clip.module.databinding.DialogRegenerateCommentaryBinding
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.renberia.app.base.dialog.BaseViewBindFullDialog

/**
 * 重新生成解说对话框
 */
class RegenerateCommentaryDialog(context: Context) : BaseViewBindFullDialog<DialogRegenerateCommentaryBinding>(context) {


    override fun getRootViewBind(): DialogRegenerateCommentaryBinding {
        return DialogRegenerateCommentaryBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {
        // 初始化视图
    }

    override fun initEvent() {
        // Without a binding no listener is set, so the dialog stays inert.
        val binding = viewBinding ?: return
        binding.rootView.setOnClickListener {
            dismiss()
        }
        binding.llSelectCurrent.setOnClickListener {
            updateSelection(0)
        }
        binding.llSelectAll.setOnClickListener {
            updateSelection(1)
        }
        binding.btnRegenerate.setOnClickListener {
            // A new LoadingDialog is created on each press, and this dialog stays open underneath
            // it.
            LoadingDialog(context).apply {
                setText("解说二创中")
            }.show()
        }
    }

    override fun initData() {
        // 数据初始化（如果需要）
    }

    override fun onCreate() {
        super.onCreate()
        initEvent()
    }

    /**
     * Both rows are reset to the unselected icon and background first, so at most one row is
     * highlighted afterwards. For example, index 1 highlights only the all row, and any index
     * other than 0 or 1 leaves both rows unselected.
     */
    fun updateSelection(selectedIndex: Int) {
        val binding = viewBinding ?: return
        binding.ivSelectCurrentIcon.setImageResource(R.mipmap.icon_unchose)
        binding.ivSelectIcon.setImageResource(R.mipmap.icon_unchose)
        binding.llSelectCurrent.setBackgroundResource(R.drawable.bg_radius_lightgray2_d4)
        binding.llSelectAll.setBackgroundResource(R.drawable.bg_radius_lightgray2_d4)

        when (selectedIndex) {
            0 -> {
                // 选中当前
                binding.ivSelectCurrentIcon.setImageResource(R.mipmap.ic_confirm)
                binding.llSelectCurrent.setBackgroundResource(R.drawable.bg_radius_lightgray_d4)
            }

            1 -> {
                // 选中全部
                binding.ivSelectIcon.setImageResource(R.mipmap.ic_confirm)
                binding.llSelectAll.setBackgroundResource(R.drawable.bg_radius_lightgray_d4)
            }
        }
    }
}

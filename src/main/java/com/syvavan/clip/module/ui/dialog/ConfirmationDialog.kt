/*
 * Shows a modal message dialog with one confirm button, which runs the onConfirm lambda and then
 * closes the dialog. Back press and outside taps cannot dismiss it.
 */
package com.syvavan.clip.module.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import com.syvavan.clip.module.databinding.DialogConfirmationBinding
import com.renberia.app.base.dialog.BaseViewBindFullDialog

class ConfirmationDialog(context: Context,val message: String,val onConfirm: () -> Unit) : BaseViewBindFullDialog<DialogConfirmationBinding>(
    context) {

    init {
        builder
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
    }

    override fun getRootViewBind(): DialogConfirmationBinding {
        return DialogConfirmationBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        initEvent()
    }

    override fun initEvent() {
        if (viewBinding == null) return

        viewBinding!!.txtConfirm.setOnClickListener {
            // onConfirm runs before dismiss, while the dialog is still showing.
            onConfirm()
            dismiss()
        }
    }

    override fun initView() {
        if (viewBinding == null) return
        // An empty message keeps whatever text the layout already has.
        if (message.isNotEmpty()){
            viewBinding!!.txtTip.text = message
        }
    }

    override fun initData() {
    }
}

/*
 * Shows a modal yes/no dialog with a message. It reports the choice through the inherited
 * onDialogConfirmListener and then closes. Back press and outside taps are disabled, so one of the
 * two buttons must be used.
 */
package com.syvavan.clip.module.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import com.syvavan.clip.module.databinding.DialogConfirmCancelBinding
import com.renberia.app.base.dialog.BaseViewBindDialog

class ConfirmCancelDialog(context: Context) : BaseViewBindDialog<DialogConfirmCancelBinding>(
    context) {


    private var content = "是否确认操作"

    /**
     * Works before or after creation: the value is stored for initView and, if the view already
     * exists, shown at once.
     */
    fun setContent(s: String) {
        content = s
        viewBinding?.titleTextView?.text = s
    }

    init {
        builder
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
    }

    override fun getRootViewBind(): DialogConfirmCancelBinding {
        return DialogConfirmCancelBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        initEvent()
    }

    override fun initEvent() {
        if (viewBinding == null) return
        viewBinding!!.confirmButton.setOnClickListener {
            // Confirm passes an empty string as its argument.
            onDialogConfirmListener?.onConfirm("")
            dismiss()
        }
        viewBinding!!.cancelButton.setOnClickListener {
            onDialogConfirmListener?.onCancel()
            dismiss()
        }
    }

    override fun initView() {
        if (viewBinding == null) return
        viewBinding!!.titleTextView.text = content
    }

    override fun initData() {

    }
}

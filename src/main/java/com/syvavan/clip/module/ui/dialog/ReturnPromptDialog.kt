/*
 * Shows a prompt with a title, a message and confirm and cancel buttons. The texts are kept in
 * fields so that onCreate can apply them again once the binding exists. Confirm runs the optional
 * callback and then dismisses. Cancel, or a tap on the root view, only dismisses.
 */
package com.syvavan.clip.module.ui.dialog

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.syvavan.clip.module.databinding.DialogReturnPromptBinding
import com.renberia.app.base.dialog.BaseViewBindDialog

class ReturnPromptDialog(context: AppCompatActivity): BaseViewBindDialog<DialogReturnPromptBinding>(context) {

    /**
     * Invoked only by the confirm button, just before dismiss. When it is null, confirm just
     * closes the dialog.
     */
    var onConfirmClickListener: (() -> Unit)? = null
    private var content = ""
    private var title = ""
    private var confirm = ""

    override fun initData() {
        updateTexts(title = title, content = content, confirm = confirm)
    }

    override fun initEvent() {
        // Guards the non-null assertions below. With no binding, no listeners are attached at all.
        if (viewBinding == null) return

        viewBinding!!.rootView.setOnClickListener {
            dismiss()
        }

        viewBinding!!.btnConfirm.setOnClickListener {
            onConfirmClickListener?.invoke()
            dismiss()
        }

        viewBinding!!.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun initView() {  }

    override fun onCreate() {
        super.onCreate()

        updateTexts(title = title, content = content, confirm = confirm)
        initEvent()
    }

    /**
     * The fields are stored before the views are touched. A call made while the binding is null
     * still takes effect when onCreate reapplies them.
     */
    fun updateTexts(title: String, content: String, confirm: String) {
        this.title = title
        this.content = content
        this.confirm = confirm

        viewBinding?.tvTipMessage?.text = this.title
        viewBinding?.tvContent?.text = this.content
        viewBinding?.btnConfirm?.text = this.confirm
    }

    override fun getRootViewBind(): DialogReturnPromptBinding {
        return DialogReturnPromptBinding.inflate(LayoutInflater.from(context))
    }
}

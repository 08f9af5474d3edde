/*
 * Shows a one-button notice with a title, a message and confirm text. The texts are kept in fields
 * and reapplied in onCreate. A tap on the root view or on the confirm button dismisses the dialog
 * with no callback.
 */
package com.syvavan.clip.module.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import com.syvavan.clip.module.databinding.DialogTipBinding
import com.renberia.app.base.dialog.BaseViewBindDialog

class TipDialog(context: Activity): BaseViewBindDialog<DialogTipBinding>(context) {

    private var content = ""
    private var title = ""
    private var confirm = ""

    override fun initData() {
        updateTexts(title = title, content = content, confirm = confirm)
    }

    override fun initEvent() {
        if (viewBinding == null) return

        viewBinding!!.rootView.setOnClickListener {
            dismiss()
        }

        viewBinding!!.btnConfirm.setOnClickListener {
            dismiss()
        }
    }

    override fun initView() { }

    override fun onCreate() {
        super.onCreate()

        updateTexts(title = title, content = content, confirm = confirm)
        initEvent()
    }

    /**
     * The fields are written first, so texts given while the binding is null are kept. onCreate
     * later pushes them into the views.
     */
    fun updateTexts(title: String, content: String, confirm: String) {
        this.title = title
        this.content = content
        this.confirm = confirm

        viewBinding?.tvTipMessage?.text = this.title
        viewBinding?.tvContent?.text = this.content
        viewBinding?.btnConfirm?.text = this.confirm
    }

    override fun getRootViewBind(): DialogTipBinding {
        return DialogTipBinding.inflate(LayoutInflater.from(context))
    }
}

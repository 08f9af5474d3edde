/*
 * Tells the user their points are too low. The recharge button dismisses the dialog and then
 * finishes the host activity with result code 1005, so the caller reacts to that code. The
 * backdrop and back icon only dismiss.
 */
package com.syvavan.clip.module.ui.dialog

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import com.syvavan.clip.module.databinding.DialogInsufficientPointsBinding
import com.renberia.app.base.dialog.BaseViewBindFullDialog

/**
 * 积分不足弹窗
 */
class InsufficientPointsDialog(context: Context): BaseViewBindFullDialog<DialogInsufficientPointsBinding>(context) {

    override fun getRootViewBind(): DialogInsufficientPointsBinding {
        return DialogInsufficientPointsBinding.inflate(LayoutInflater.from(context))
    }

    override fun initData() {

    }

    override fun initView() {

    }

    override fun initEvent() {
        viewBinding ?: return
        viewBinding!!.rootView.setOnClickListener {
            dismiss()
        }
        viewBinding!!.ivBack.setOnClickListener {
            dismiss()
        }
        viewBinding!!.btnRecharge.setOnClickListener {
            dismiss()
            // If the dialog was built with a non-Activity context, the cast throws and the trace
            // is printed; the dialog is already dismissed, but no result is set.
            try {
                (context as Activity).setResult(1005)
                (context as Activity).finish()
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        initEvent()
    }

}

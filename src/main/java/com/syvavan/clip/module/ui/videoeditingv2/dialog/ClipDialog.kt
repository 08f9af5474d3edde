/*
 * Full-screen dialog whose only behaviour is closing itself. The root view and the back icon both
 * dismiss it, and these listeners are attached in onCreate after the base setup has run.
 */
package com.syvavan.clip.module.ui.videoeditingv2.dialog

import android.view.LayoutInflater
import android.view.View
import com.syvavan.clip.module.databinding.DialogClipBinding
import com.renberia.app.base.dialog.BaseViewBindFullDialog

/**
 * @description: 截取弹框
 */
class ClipDialog protected constructor() : BaseViewBindFullDialog<DialogClipBinding>(null) {

    override fun getRootViewBind(): DialogClipBinding {
        return DialogClipBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {

    }

    override fun initEvent() {
        viewBinding?.rootView?.setOnClickListener(::onRootClick)
        viewBinding?.ivBack?.setOnClickListener(::onBackClick)
    }

    override fun initData() {

    }

    override fun onCreate() {
        super.onCreate()
        // Listeners are attached only after super.onCreate(). If viewBinding is still null at that
        // point, the safe calls attach nothing.
        initEvent()
    }

    private fun onRootClick(view: View) {
        dismiss()
    }

    private fun onBackClick(view: View) {
        dismiss()
    }
}

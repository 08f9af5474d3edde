/*
 * Shows a loading overlay with a status label and a percent label. Back presses and outside taps
 * cannot dismiss it, so the caller must dismiss it.
 */
package com.syvavan.clip.module.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import com.syvavan.clip.module.databinding.DialogLoadingBinding
import com.renberia.app.base.dialog.BaseViewBindDialog

/**
 * 加载中弹窗
 */
class LoadingDialog(context: Context): BaseViewBindDialog<DialogLoadingBinding>(context) {

    /**
     * Kept so that text given to setText before creation is still shown, because initView applies
     * it in onCreate.
     */
    private var loadingText: String = "加载中..."

    init {
        builder.dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
    }

    override fun getRootViewBind(): DialogLoadingBinding {
        return DialogLoadingBinding.inflate(LayoutInflater.from(context))
    }

    override fun initData() {

    }

    override fun initView() {
        viewBinding ?: return
        viewBinding!!.tvLoading.text = loadingText
    }

    override fun initEvent() {

    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    fun setProgress(progress: String) {
        viewBinding ?: return
        // Appends a percent sign, so "42" shows as "42%"; a call made before the view exists is
        // dropped, not stored.
        viewBinding?.tvLoadingProgress?.text = "$progress%"
    }

    fun setText(text: String) {
        loadingText = text
        viewBinding?.tvLoading?.text = text
    }

}

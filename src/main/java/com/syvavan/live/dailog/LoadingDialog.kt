/*
 * Shows a blocking loading dialog with a settable message and a percentage line. The message is
 * kept in a field so it survives until the view exists.
 */
package com.syvavan.live.dailog

import android.content.Context
import android.view.LayoutInflater
import com.syvavan.live.databinding.DialogLoadingBinding
import com.renberia.app.base.dialog.BaseViewBindDialog

/**
 * 加载中弹框
 */
class LoadingDialog(context: Context) : BaseViewBindDialog<DialogLoadingBinding>(context) {

    /**
     * A setText call made before inflation only updates this field, and initView applies it once
     * the binding exists.
     */
    private var text: String = "加载中..."

    // 设置加载文字
    fun setText(text: String) {
        this.text = text
        viewBinding?.tvLoading?.text = text
    }

    init {
        // Back presses and outside touches cannot close the dialog, so only a dismiss call from
        // code ends it.
        builder.dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        initData()
        initEvent()
    }

    override fun getRootViewBind(): DialogLoadingBinding {
        return DialogLoadingBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {
        viewBinding?.let { it.tvLoading.text = text }
    }

    override fun initData() {

    }

    /**
     * Appends a percent sign to the given text, so "42" displays as "42%"; before inflation the
     * call has no effect.
     */
    fun setProgress(progress : String){
        viewBinding?.tvLoadingProgress?.text = "${progress}%"
    }

    override fun initEvent() {

    }

}

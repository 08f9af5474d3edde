/*
 * Shows a loading message that back press and outside touches cannot dismiss, with an optional
 * button that calls onBackListener. Text and button visibility are kept in fields. This lets
 * setText and setBackButtonVisible work before the view exists, when initView later applies the
 * fields, and after it exists, when they update the view directly.
 */
package com.syvavan.clip.module.ui.secondreation.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syvavan.clip.module.databinding.DialogLoadingTaskBinding
import com.renberia.app.base.dialog.BaseViewBindDialog

class LoadingTaskDialog(context: Context) : BaseViewBindDialog<DialogLoadingTaskBinding>(context) {

    /**
     * Called by the back button, but the dialog never dismisses itself, so the listener has to
     * close it.
     */
    var onBackListener: (() -> Unit)? = null
    private var loadingText: String = "加载中..."
    private var backButtonVisible: Boolean = false


    init {
        builder
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
        // Overrides the false default, so the button shows unless setBackButtonVisible(false) is
        // called.
        backButtonVisible = true
    }


    override fun getRootViewBind(): DialogLoadingTaskBinding {
        return DialogLoadingTaskBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {
        val binding = viewBinding ?: return
        binding.tvLoading.text = loadingText
        binding.btBack?.visibility = if (backButtonVisible) View.VISIBLE else View.GONE
        binding.btBack.text = "返回任务列表"
    }

    override fun initEvent() {
        val binding = viewBinding ?: return
        binding.btBack.setOnClickListener {
            onBackListener?.invoke()
        }
    }

    override fun initData() {
        // 没有额外的数据
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        initEvent()
    }

    fun setText(text: String) {
        loadingText = text
        viewBinding?.tvLoading?.text = text
    }
    fun setBackButtonVisible(visible: Boolean) {
        backButtonVisible = visible
        viewBinding?.btBack?.visibility = if (visible) View.VISIBLE else View.GONE
    }


}

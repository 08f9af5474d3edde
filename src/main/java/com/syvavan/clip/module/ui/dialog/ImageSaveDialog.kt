/*
 * Shows a save-image dialog. The save button runs the caller's callback and then closes the
 * dialog, while the backdrop and cancel button only close it. All three click handlers are wired
 * in onCreate, after the base setup runs.
 */
package com.syvavan.clip.module.ui.dialog

import android.view.LayoutInflater
import com.syvavan.clip.base.BaseActivity
import com.syvavan.clip.module.databinding.DialogImageSaveBinding
import com.renberia.app.base.dialog.BaseViewBindFullDialog

/**
 * 保存图片弹窗
 */
class ImageSaveDialog(context: BaseActivity<*>): BaseViewBindFullDialog<DialogImageSaveBinding>(context) {

    /**
     * Assigned by the caller; when null, the save tap only dismisses.
     */
    var onClickListener: (() -> Unit)? = null

    override fun getRootViewBind(): DialogImageSaveBinding {
        return DialogImageSaveBinding.inflate(LayoutInflater.from(context))
    }

    override fun initData() {

    }

    override fun initView() {

    }

    override fun initEvent() {
        viewBinding ?: return
        viewBinding!!.rootView.setOnClickListener {
            // 点击外部关闭
            dismiss()
        }
        viewBinding!!.cancelButton.setOnClickListener {
            dismiss()
        }
        viewBinding!!.saveButton.setOnClickListener {
            onClickListener?.invoke()
            dismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        initEvent()
    }

}

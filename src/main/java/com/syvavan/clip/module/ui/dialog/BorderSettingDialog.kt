/*
 * A dialog that lists border styles in a horizontal RecyclerView and passes the path string of a
 * chosen style to onBorderClickListener. initView creates the adapter that initEvent then hooks
 * into. A selection is forwarded as soon as it is made, so the confirm and cancel icons only close
 * the dialog.
 */
package com.syvavan.clip.module.ui.dialog

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavan.clip.module.databinding.DialogBorderSettingBinding
import com.renberia.app.base.dialog.BaseViewBindFullDialog
import canvas.ui.BorderStyleAdapter

/**
 * 废弃
 */
@Deprecated("废弃")
class BorderSettingDialog protected constructor() :
    BaseViewBindFullDialog<DialogBorderSettingBinding>(null) {

    /**
     * This is assigned only in initView, and initEvent reads it, so initEvent must run after
     * initView or the property access fails.
     */
    lateinit var borderStyleAdapter: BorderStyleAdapter
    var onBorderClickListener: ((String) -> Unit)? = null

    override fun initData() {
        // 已废弃，调用即抛出
        throw NullPointerException()
    }

    override fun initView() {
        // Each call replaces the adapter, which drops any onPathSelected hook that was set on the
        // previous one.
        borderStyleAdapter = BorderStyleAdapter()
        viewBinding?.recyclerView?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewBinding?.recyclerView?.adapter = borderStyleAdapter

    }

    override fun initEvent() {
        viewBinding?.let { binding ->
            binding.rootView.setOnClickListener { dismiss() }
            binding.ivCancel.setOnClickListener { dismiss() }
            binding.ivConfirm.setOnClickListener {
                dismiss()
            }
            // The path goes straight to the caller's listener, with no local copy of the selection
            // kept.
            borderStyleAdapter.onPathSelected = { path ->
                onBorderClickListener?.invoke(path)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        // 已废弃，创建后即抛出
        throw NullPointerException()
    }

    override fun getRootViewBind(): DialogBorderSettingBinding {
        return DialogBorderSettingBinding.inflate(LayoutInflater.from(this.context))
    }

}

/*
 * A full-screen menu with three canvas background rows: color, style and blur. Each row opens a
 * CanvasDialog with type 1, 2 or 3. The caller sets onClickColorListener, onClickStyleListener and
 * onClickBlurListener once on this dialog, and every sub-dialog reports through them. Click
 * handlers are wired only in onCreate, after super.onCreate; initData and initView are empty.
 */
package com.syvavan.clip.module.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import com.syvavan.clip.module.bean.CanvasStyle
import com.syvavan.clip.module.bean.MultiColorInfo
import com.syvavan.clip.module.databinding.DialogBackgroundSettingBinding
import com.renberia.app.base.dialog.BaseViewBindFullDialog

class BackgroundSettingDialog(context: Context) : BaseViewBindFullDialog<DialogBackgroundSettingBinding>(context) {

    val TAG: String = "BackgroundSettingDialog"

    /**
     * Each listener is read when a sub-dialog reports, not when it opens, so setting one after
     * showCanvasDialog still takes effect.
     */
    var onClickColorListener: ((MultiColorInfo, Boolean)->Unit)? = null
    var onClickStyleListener: ((CanvasStyle, Boolean)->Unit)? = null
    var onClickBlurListener: ((Float, Boolean)->Unit)? = null

    override fun initData() {

    }

    override fun initView() {

    }

    override fun initEvent() {
        viewBinding?.let { binding ->
            binding.rootView.setOnClickListener { dismiss() }
            binding.ivBack.setOnClickListener { dismiss() }

            binding.llCanvasColor.setOnClickListener {
                showCanvasDialog(1)
            }
            binding.llCanvasStyle.setOnClickListener {
                showCanvasDialog(2)
            }
            binding.llCanvasBlur.setOnClickListener {
                showCanvasDialog(3)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        initEvent()
    }

    /**
     * A new CanvasDialog is built on each call, and dialogType picks its page, as initEvent passes
     * it: 1 for color, 2 for style, 3 for blur.
     */
    fun showCanvasDialog(dialogType: Int) {
        val dialog = CanvasDialog(context, dialogType)
        dialog.onClickColorListener = { multiColorInfo, isOriginColor ->
            onClickColorListener?.invoke(multiColorInfo, isOriginColor)
        }
        dialog.onClickStyleListener = { canvasStyle, b ->
            onClickStyleListener?.invoke(canvasStyle, b)
        }
        dialog.onClickBlurListener = { blur, isOrigin ->
            onClickBlurListener?.invoke(blur, isOrigin)
        }
        dialog.show()
    }

    override fun getRootViewBind(): DialogBackgroundSettingBinding {
        return DialogBackgroundSettingBinding.inflate(LayoutInflater.from(this.context))
    }

}

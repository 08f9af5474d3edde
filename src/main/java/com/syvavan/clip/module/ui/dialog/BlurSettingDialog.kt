/*
 * A dialog for choosing blur or mosaic, with strength and quantity sliders; BlurSettingUI is used
 * instead. The current choice is held in blurType, strength and number. It is handed out only when
 * confirm is tapped, through onBlurSettingListener. Both seek bar listeners are given this dialog
 * instance.
 */
package com.syvavan.clip.module.ui.dialog

import android.view.LayoutInflater
import com.syvavan.clip.module.databinding.DialogBlurSettingBinding
import com.renberia.app.base.dialog.BaseViewBindFullDialog
import canvas.ui.QuantitySeekListener
import canvas.ui.StrengthSeekListener

/**
 * 弹框导致无法进行拖拽，暂时不使用  。见BlurSettingUI
 */
@Deprecated("弹框导致无法进行拖拽，暂时不使用 。见BlurSettingUI")
class BlurSettingDialog protected constructor() :
    BaseViewBindFullDialog<DialogBlurSettingBinding>(null) {

    var onBlurSettingListener: ((Int, Int, Int) -> Unit)? = null
    var onBlurSeekChangeListener: ((Int, Int) -> Unit)? = null

    var blurType: Int = 0 // 1:blur ,2: mosaic
    /**
     * This class never writes strength or number itself, so they stay 0 unless changed through the
     * instance given to the seek listeners.
     */
    var strength: Int = 0
    var number: Int = 0

    override fun initData() {
    }

    override fun initView() {

    }

    override fun initEvent() {
        viewBinding?.let { binding ->
            binding.ivCancel.setOnClickListener { dismiss() }
            binding.ivConfirm.setOnClickListener {
                // The dialog is dismissed before the callback runs, and the callback gets the
                // values held at the moment of the tap.
                dismiss()
                // 确认时回调当前设置
                onBlurSettingListener?.invoke(blurType, strength, number)
            }

            // Picking a type only records it; cancel closes the dialog without reporting anything.
            binding.lvBlur.setOnClickListener { blurType = 1 }
            binding.lvMosaic.setOnClickListener { blurType = 2 }

            binding.sbStrength.setOnSeekBarChangeListener(StrengthSeekListener(this))
            binding.sbQuantity.setOnSeekBarChangeListener(QuantitySeekListener(this))
        }
    }

    override fun onCreate() {
        super.onCreate()

        initEvent()
    }

    override fun getRootViewBind(): DialogBlurSettingBinding {
        return DialogBlurSettingBinding.inflate(LayoutInflater.from(this.context))
    }

}

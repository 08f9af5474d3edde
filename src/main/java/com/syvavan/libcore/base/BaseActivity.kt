/*
 * Base activity with binding and ViewModel types, whose one helper paints the status bar a fixed
 * resource color.
 */
package com.syvavan.libcore.base

import androidx.databinding.ViewDataBinding
import com.syvavan.libcore.R
import com.syvavan.libcore.mvvm.v.BaseFrameActivity
import com.syvavan.libcore.mvvm.vm.BaseViewModel

abstract class BaseActivity<VB: ViewDataBinding, VM: BaseViewModel> : BaseFrameActivity<VB, VM>() {

    /**
     * This class does not call it; subclasses invoke it when they want the color.
     */
    fun setStatusBarColor() {
        val window = this.window
        window.statusBarColor = this.getColor(R.color.clolr_13171C)
    }
}

/*
 * Activity base with a data binding but no ViewModel type parameter.
 */
package com.syvavan.libcore.base

import androidx.databinding.ViewDataBinding
import com.syvavan.libcore.mvvm.v.BaseFrameNotMVVMActivity

abstract class BaseNotMVVMActivity<VB : ViewDataBinding> : BaseFrameNotMVVMActivity<VB>()

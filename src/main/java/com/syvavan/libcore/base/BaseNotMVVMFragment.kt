/*
 * Fragment base with a data binding and no ViewModel type parameter.
 */
package com.syvavan.libcore.base

import androidx.databinding.ViewDataBinding
import com.syvavan.libcore.mvvm.v.BaseFrameNotMVVMFragment

abstract class BaseNotMVVMFragment<VB: ViewDataBinding> : BaseFrameNotMVVMFragment<VB>()

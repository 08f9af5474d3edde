/*
 * Fragment base that only fixes the binding and ViewModel bounds, adding nothing to
 * BaseFrameFragment.
 */
package com.syvavan.libcore.base

import androidx.databinding.ViewDataBinding
import com.syvavan.libcore.mvvm.v.BaseFrameFragment
import com.syvavan.libcore.mvvm.vm.BaseViewModel

abstract class BaseFragment<VB : ViewDataBinding, VM : BaseViewModel> :
    BaseFrameFragment<VB, VM>()

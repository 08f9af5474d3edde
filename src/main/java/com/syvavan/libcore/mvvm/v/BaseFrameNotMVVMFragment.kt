package com.syvavan.libcore.mvvm.v

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Fragment base typed by its binding, with no view model.
 */
abstract class BaseFrameNotMVVMFragment<VB : ViewDataBinding> : Fragment()

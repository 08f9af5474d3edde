package com.syvavan.libcore.mvvm.v

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.syvavan.libcore.mvvm.vm.BaseViewModel

/**
 * Fragment base typed by its binding and view model.
 */
abstract class BaseFrameFragment<VB : ViewDataBinding, VM : BaseViewModel> : Fragment()

package com.syvavan.libcore.mvvm.v

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding

/**
 * Activity base typed by its binding, with no view model.
 */
abstract class BaseFrameNotMVVMActivity<VB : ViewDataBinding> : AppCompatActivity()

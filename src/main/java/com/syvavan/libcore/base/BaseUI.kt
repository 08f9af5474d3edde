/*
 * Holds a view binding; subclasses supply initView and initEvent, which this class never calls.
 */
package com.syvavan.libcore.base

import androidx.viewbinding.ViewBinding

abstract class BaseUI<T : ViewBinding>(val viewBinding: T) {
    abstract fun initView()
    abstract fun initEvent()
}

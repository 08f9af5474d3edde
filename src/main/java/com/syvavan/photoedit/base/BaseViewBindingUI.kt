/*
 * Reusable view section that creates its ViewBinding on the first attach and runs initView and
 * initEvent only then. On every attach, it moves its root into the given FrameLayout.
 */
package com.syvavan.photoedit.base

import android.content.Context
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingUI<T: ViewBinding>(val context: Context) {

    protected lateinit var viewBinding: T

    abstract fun getRootViewBind(context: Context): T

    fun attachView(view: FrameLayout) {
        if(!::viewBinding.isInitialized) {
            viewBinding = getRootViewBind(context)
            initView()
            initEvent()
        }
        // detachView runs before the container is cleared so subclasses can release state; the
        // default does nothing.
        detachView(view)
        view.removeAllViews()
        view.addView(viewBinding.root)
    }

    open fun detachView(view: FrameLayout) {
    }

    abstract fun initView()

    abstract fun initEvent()
}

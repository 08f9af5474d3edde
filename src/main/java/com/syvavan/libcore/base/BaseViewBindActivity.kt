package com.syvavan.libcore.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * An activity on a view binding: onCreate sets getRootViewBind's root as the content, then runs
 * initView, initData, initEvent and initObserver in that order.
 */
abstract class BaseViewBindActivity<T : ViewBinding> : AppCompatActivity() {

    lateinit var viewBinding: T

    abstract fun getRootViewBind(): T
    abstract fun initView()
    abstract fun initData()
    abstract fun initEvent()
    abstract fun initObserver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = getRootViewBind()
        setContentView(viewBinding.root)
        initView()
        initData()
        initEvent()
        initObserver()
    }
}

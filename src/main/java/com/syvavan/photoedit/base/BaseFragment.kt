/*
 * Base fragment that builds its view from a ViewBinding the subclass supplies. Once that view
 * exists, it runs a fixed setup sequence: initView, initData, initEvent, then initObserver.
 */
package com.syvavan.photoedit.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<T : ViewBinding ?> : Fragment() {
    var viewBinding: T? = null
    var mContext: AppCompatActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept in a field so subclasses can reach its views after creation; the
        // returned root is null only when the binding is null.
        viewBinding = getRootViewBind()
        return viewBinding?.root
    }

    abstract fun getRootViewBind(): T

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Casts the host context to AppCompatActivity, so attaching this fragment to any other
        // kind of context throws ClassCastException.
        mContext = context as AppCompatActivity
        initView()
        initData()
        initEvent()
        initObserver()
    }

    abstract fun initView()

    abstract fun initData()

    abstract fun initEvent()

    open fun initObserver() {}

    open fun loadData() {}
}

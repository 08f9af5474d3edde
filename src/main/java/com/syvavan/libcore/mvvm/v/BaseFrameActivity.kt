package com.syvavan.libcore.mvvm.v

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.syvavan.libcore.mvvm.vm.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * An activity on a data-binding layout and a view model. onCreate makes the view model of the
 * class given as VM, hands the intent's extras to getBundleExtras, binds getContentViewLayoutID,
 * then runs initView, initLiveDataObserve and initRequestData in that order.
 */
abstract class BaseFrameActivity<VB : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity() {

    lateinit var mBinding: VB
    lateinit var mViewModel: VM

    abstract fun getContentViewLayoutID(): Int

    abstract fun getBundleExtras(extras: Bundle?)

    /** Starts the activity cls with the bundle as its extras, read there by getBundleExtras. */
    fun openActivity(cls: Class<*>, bundle: Bundle?) {
        startActivity(Intent(this, cls).apply { bundle?.let { putExtras(it) } })
    }

    abstract fun VB.initView()

    abstract fun initLiveDataObserve()

    abstract fun initRequestData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this)[viewModelClass()]
        getBundleExtras(intent.extras)
        mBinding = DataBindingUtil.setContentView(this, getContentViewLayoutID())
        mBinding.lifecycleOwner = this
        mBinding.initView()
        initLiveDataObserve()
        initRequestData()
    }

    /** The VM type argument, read from the nearest superclass that gives both arguments. */
    @Suppress("UNCHECKED_CAST")
    private fun viewModelClass(): Class<VM> {
        var cls: Class<*> = javaClass
        while (true) {
            val type = cls.genericSuperclass
            if (type is ParameterizedType && type.actualTypeArguments.size == 2) {
                return type.actualTypeArguments[1] as Class<VM>
            }
            cls = cls.superclass
        }
    }
}

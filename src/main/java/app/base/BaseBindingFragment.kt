/*
 * Base fragment that gets its view binding from the subclass, records the hosting activity, and
 * then runs initViews, initData, initObservers and initEvents in that order once the view is
 * created.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<T : ViewBinding> : Fragment() {

    @JvmField var binding: T? = null
    lateinit var hostActivity: AppCompatActivity

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding() as T?
        return binding?.root
    }

    abstract fun createBinding(): ViewBinding?

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment's context must be an AppCompatActivity, or this cast throws before any init
        // method runs.
        hostActivity = context as AppCompatActivity
        initViews()
        initData()
        initObservers()
        initEvents()
    }

    abstract fun initViews()

    abstract fun initData()

    abstract fun initObservers()

    open fun initEvents() {
    }
}

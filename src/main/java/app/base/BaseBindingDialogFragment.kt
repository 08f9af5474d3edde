/*
 * Base dialog fragment that gets its view binding from the subclass, shows itself as a full-width
 * window pinned to the bottom of the screen with a custom window animation style, and calls
 * setupViews and then initData once the view exists.
 */
package app.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.syvavan.clip.module.R

abstract class BaseBindingDialogFragment<T : ViewBinding> : DialogFragment() {

    /**
     * Holds whatever createBinding returned; null before onCreateView runs or if the subclass
     * returns null.
     */
    var binding: T? = null

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater, container)
        return binding?.root
    }

    final override fun onStart() {
        super.onStart()
        // 设置宽度充满父窗口
        dialog?.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }?.let {
            // 设置 Gravity
            it.gravity = Gravity.BOTTOM
            // 重新设置布局参数
            dialog?.window?.attributes = it
        }
        dialog?.window?.setWindowAnimations(R.style.bottom_dialog_anim_style)
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T?

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs before initData, so data loading can rely on configured views.
        setupViews()
        initData()
    }

    abstract fun setupViews()

    abstract fun initData()
}

/*
 * Shows a centered XPopup dialog whose content comes from a ViewBinding supplied by the subclass.
 * The init block registers this view with its own XPopup.Builder. addInnerContent stores the
 * binding and attaches its root to the center container. onCreate routes the hosting dialog's
 * dismiss to every listener in dismissListeners, in the order they were added.
 */
package com.renberia.app.base.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

abstract class BaseViewBindDialog<T : ViewBinding?>(context: Context) : CenterPopupView(context) {

    var viewBinding: T? = null
    val dismissListeners = ArrayList<DialogInterface.OnDismissListener>()
    val builder: XPopup.Builder = XPopup.Builder(context)
        .hasNavigationBar(false)

    init {
        builder.asCustom(this)
    }

    abstract fun initView()
    abstract fun getRootViewBind(): T?
    abstract fun initData()
    abstract fun initEvent()

    var onDialogConfirmListener: OnDialogConfirmListener<String?>? = null
    override fun onCreate() {
        super.onCreate()
        dialog.setOnDismissListener { dialog ->
            for (listener in dismissListeners) {
                listener.onDismiss(dialog)
            }
        }
    }

    override fun addInnerContent() {
        viewBinding = getRootViewBind()
        // The !! means getRootViewBind must return a non-null binding, or this throws.
        centerPopupContainer.addView(viewBinding!!.root.rootView)
    }

    fun addDismissListener(dismissListener: DialogInterface.OnDismissListener) {
        if (!dismissListeners.contains(dismissListener)) {
            dismissListeners.add(dismissListener)
        }
    }
}

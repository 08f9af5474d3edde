/*
 * Full-screen counterpart of the centered base dialog: it uses the same builder registration and
 * ViewBinding content, but attaches the content to the full-screen container. Its dismiss handler
 * runs each registered listener once and then empties the list. A listener must therefore be added
 * again before a later show if it needs to hear that dismiss.
 */
package com.renberia.app.base.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.FullScreenPopupView

abstract class BaseViewBindFullDialog<T : ViewBinding?>(context: Context?) : FullScreenPopupView(context) {

    var viewBinding: T? = null
    val dismissListeners = ArrayList<DialogInterface.OnDismissListener>()
    val builder: XPopup.Builder = XPopup.Builder(context).hasNavigationBar(false)

    init {
        builder.asCustom(this)
    }

    override fun onCreate() {
        super.onCreate()
        dialog.setOnDismissListener { dialog ->
            for (listener in dismissListeners) {
                listener.onDismiss(dialog)
            }
            dismissListeners.clear()
        }
    }

    var onDialogConfirmListener: OnDialogConfirmListener<String?>? = null
    fun addDismissListener(dismissListener: DialogInterface.OnDismissListener) {
        // contains compares with equals, so adding the same listener twice keeps a single entry.
        if (!dismissListeners.contains(dismissListener)) {
            dismissListeners.add(dismissListener)
        }
    }

    override fun addInnerContent() {
        viewBinding = getRootViewBind()
        // A null from getRootViewBind throws here.
        fullPopupContainer.addView(viewBinding!!.root.rootView)
    }

    abstract fun initView()
    abstract fun getRootViewBind(): T?
    abstract fun initData()
    abstract fun initEvent()
}

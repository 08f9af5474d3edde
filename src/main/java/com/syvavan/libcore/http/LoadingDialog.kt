package com.syvavan.libcore.http

import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.core.BasePopupView
import com.syvavan.libcore.util.FyXPopup
import java.lang.ref.WeakReference

/**
 * The one loading dialog shown while a request runs, on the activity last given to setContext.
 */
class LoadingDialog private constructor() {
    private var activityRef: WeakReference<AppCompatActivity>? = null
    private var popup: BasePopupView? = null

    companion object {
        val instance: LoadingDialog by lazy { LoadingDialog() }
    }

    fun setContext(activity: AppCompatActivity): LoadingDialog {
        if (activityRef?.get() !== activity) {
            popup?.dismiss()
            popup = null
            activityRef = WeakReference(activity)
        }
        return this
    }

    /** Shows the dialog; back and outside taps leave it open. */
    fun showDialog() {
        val activity = activityRef?.get() ?: return
        if (activity.isFinishing) return
        val shown = popup ?: FyXPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asLoading("加载中...")
        popup = shown
        shown.show()
    }

    fun hideDialog() {
        popup?.dismiss()
    }
}

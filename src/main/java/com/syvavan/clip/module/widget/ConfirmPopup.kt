/*
 * A centred popup with a title and a confirm button. The close icon and the cancel text only
 * dismiss it, while confirm dismisses it and then calls saveCallback.onConfirm. The views are
 * bound in onCreate, so the lateinit fields throw if they are read before the popup is created.
 */
package com.syvavan.clip.module.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import app.callback2.ConfirmCallback
import com.syvavan.clip.module.R
import com.lxj.xpopup.core.CenterPopupView
import app.util.DisplayUtil

@SuppressLint("ViewConstructor")
class ConfirmPopup(
    context: Context,
    val title: String?,
    val confirmText: String,
    val saveCallback: ConfirmCallback,
) : CenterPopupView(context) {

    lateinit var closeView: View

    lateinit var titleView: TextView
    lateinit var confirmView: TextView

    override fun getImplLayoutId(): Int = R.layout.popup_confirm
    override fun getMaxWidth(): Int {
        return DisplayUtil.popupMaxWidth(context)
    }

    override fun onCreate() {
        super.onCreate()
        closeView = findViewById(R.id.img_dialog_close)
        titleView = findViewById(R.id.text_title)
        confirmView = findViewById(R.id.text_confirm)

        closeView.setOnClickListener { dismiss() }
        findViewById<View>(R.id.text_cancel).setOnClickListener { dismiss() }
        // An empty confirmText leaves the layout's own label.
        if (confirmText.isNotEmpty()) {
            confirmView.text = confirmText
        }
        // title may be null, which the TextView shows as empty text.
        titleView.text = title
        confirmView.setOnClickListener {
            dismiss()
            // Unlike dismissWith, the callback here is called directly within the same click
            // handler.
            saveCallback.onConfirm()
        }

    }

}

/*
 * A bottom popup with one EditText that onCreate binds into edt, focuses and clears; reading edt
 * before onCreate throws, because it is lateinit.
 */
package com.syvavan.clip.module.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.EditText
import com.syvavan.clip.module.R
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class BottomEditPopup(context: Context) : BottomPopupView(context) {

    lateinit var edt: EditText

    override fun getImplLayoutId(): Int {
        return R.layout.popup_srt_edit
    }

    override fun onCreate() {
        super.onCreate()
        edt = findViewById(R.id.edt)
        edt.requestFocus()
        edt.setText(null)
    }
}

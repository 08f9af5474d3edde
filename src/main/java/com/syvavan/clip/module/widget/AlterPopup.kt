/*
 * A centred popup with fixed tip and confirm labels. Cancel only dismisses it, while confirm
 * dismisses it through dismissWith, which hands confirmRunnable to the popup library to run as
 * part of the dismissal.
 */
package com.syvavan.clip.module.widget

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.syvavan.clip.module.R
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.lxj.xpopup.core.CenterPopupView
import app.util.DisplayUtil

@SuppressLint("ViewConstructor")
class AlterPopup(context: VideoEditingAct, val confirmRunnable: Runnable) :
    CenterPopupView(context) {
    val tipText = "音频文件已损坏，请删除后重新制作"
    val confirmText = "确定删除"
    override fun getImplLayoutId(): Int {
        return R.layout.popup_alter
    }

    override fun getMaxWidth(): Int {
        return DisplayUtil.popupMaxWidth(context)
    }

    override fun onCreate() {
        super.onCreate()
        val tip = findViewById<TextView>(R.id.txt_tip)
        tip.text = tipText
        findViewById<View>(R.id.txt_cancel).setOnClickListener {
            dismiss()
        }
        val confirm = findViewById<TextView>(R.id.txt_confirm)
        // If confirmText is empty, the label from the layout stays.
        if (confirmText.isNotEmpty()) {
            confirm.text = confirmText
        }
        findViewById<View>(R.id.txt_confirm).setOnClickListener {
            dismissWith(confirmRunnable)
        }
    }
}

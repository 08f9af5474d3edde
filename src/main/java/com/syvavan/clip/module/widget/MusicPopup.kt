/*
 * Shows a bottom popup of music actions: each row passes a fixed code to the listener lambda (0
 * add, 1 switch, 2 for layout_vnotice, 3 delete), while the back button only dismisses.
 */
package com.syvavan.clip.module.widget

import android.app.Activity
import android.view.View
import com.syvavan.clip.module.R
import com.lxj.xpopup.core.BottomPopupView

class MusicPopup(context: Activity, val listener: (Int) -> Unit) : BottomPopupView(context) {
    private val activity = context
    override fun getImplLayoutId() = R.layout.popup_music

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.frame_title_back).setOnClickListener { dismiss() }

        //添加
        findViewById<View>(R.id.layout_add).setOnClickListener { listener(0) }
        //切换
        findViewById<View>(R.id.layout_switch).setOnClickListener { listener(1) }
        findViewById<View>(R.id.layout_vnotice).setOnClickListener { listener(2) }
        //删除
        findViewById<View>(R.id.layout_delete).setOnClickListener { listener(3) }
    }
}

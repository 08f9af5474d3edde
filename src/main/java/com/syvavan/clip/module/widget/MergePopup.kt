/*
 * Shows a bottom popup whose back button dismisses it and whose two merge images report the chosen
 * order to the ProgressCallback as an int, 0 for forward and 1 for backward.
 */
package com.syvavan.clip.module.widget

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.callback2.ProgressCallback
import com.syvavan.clip.module.R
import com.lxj.xpopup.core.BottomPopupView

class MergePopup(context: FragmentActivity, val listener: ProgressCallback) : BottomPopupView(context) {
    private val activity = context
    override fun getImplLayoutId() = R.layout.popup_merge

    override fun onCreate() {
        super.onCreate()
        //标题返回
        findViewById<View>(R.id.frame_title_back).setOnClickListener { dismiss() }
        //正序倒序合并
        findViewById<View>(R.id.img_merge_forward).setOnClickListener { listener.onProgressChanged(0) }
        findViewById<View>(R.id.img_merge_backward).setOnClickListener { listener.onProgressChanged(1) }
    }
}

/*
 * Full-screen dialog tied to the video editing activity, holding two seek bars plus close and
 * confirm icons. All listeners are attached in onCreate. Tapping the root, close or confirm views
 * simply dismisses the dialog. Changes on seekBar2 and seekBar3 are reported to FrameSeekListener
 * and IntervalSeekListener, each of which is given this dialog.
 */
package com.syvavan.clip.module.ui.videoeditingv2.dialog

import android.view.LayoutInflater
import android.view.View
import com.syvavan.clip.module.databinding.DialogFrameDrawBinding
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import com.renberia.app.base.dialog.BaseViewBindFullDialog
import framedraw.FrameSeekListener
import framedraw.IntervalSeekListener

/**
 * @description: 帧绘制弹框
 */
class FrameDrawDialog(context: VideoEditingActivityV2) : BaseViewBindFullDialog<DialogFrameDrawBinding>(context) {

    override fun getRootViewBind(): DialogFrameDrawBinding {
        return DialogFrameDrawBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {

    }

    override fun initEvent() {
        viewBinding?.flRoot?.setOnClickListener(::onRootClick)
        viewBinding?.ivClose?.setOnClickListener(::onCloseClick)
        viewBinding?.ivConfirm?.setOnClickListener(::onConfirmClick)
        // Each seek bar gets its own listener built with this dialog, so seek changes are handled
        // outside this class.
        viewBinding?.seekBar2?.setOnSeekBarChangeListener(FrameSeekListener(this))
        viewBinding?.seekBar3?.setOnSeekBarChangeListener(IntervalSeekListener(this))
    }

    override fun initData() {

    }

    override fun onCreate() {
        super.onCreate()
        initEvent()
    }

    private fun onRootClick(view: View) {
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Confirm dismisses exactly as close does. Nothing here reads the seek bars, so any chosen
     * values only leave the dialog through the two seek listeners.
     */
    private fun onConfirmClick(view: View) {
        dismiss()
    }
}

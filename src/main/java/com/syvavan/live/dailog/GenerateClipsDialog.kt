/*
 * Shows a full-screen dialog offering two clip modes and reports the chosen mode to the caller as
 * a string key. The companion show wraps an optional lambda into the confirm listener before
 * displaying the dialog. onCreate then sets the fixed texts and wires the buttons. Each option
 * button passes its key to the listener and then dismisses.
 */
package com.syvavan.live.dailog

import android.content.Context
import android.view.LayoutInflater
import com.syvavan.live.databinding.DialogGenerateClipsBinding
import com.renberia.app.base.dialog.BaseViewBindFullDialog
import com.renberia.app.base.dialog.OnDialogConfirmListener

class GenerateClipsDialog(context: Context) : BaseViewBindFullDialog<DialogGenerateClipsBinding>(context) {

    companion object {
        /**
         * Passing null for onConfirm leaves the listener unset, so option taps only close the
         * dialog; cancel callbacks are ignored either way.
         */
        fun show(context: Context, onConfirm: ((String) -> Unit)? = null): GenerateClipsDialog {
            val dialog = GenerateClipsDialog(context)
            if (onConfirm != null) {
                dialog.onDialogConfirmListener = object : OnDialogConfirmListener<String> {
                    override fun onConfirm(data: String) {
                        onConfirm.invoke(data)
                    }
                    override fun onCancel() {}
                }
            }
            dialog.builder.asCustom(dialog).show()
            return dialog
        }
    }

    override fun getRootViewBind(): DialogGenerateClipsBinding {
        return DialogGenerateClipsBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        initData()
        initEvent()
    }

    override fun initView() {
        viewBinding?.tvTitle?.text = "切片设置"
        viewBinding?.ivClose?.setOnClickListener {
            dismiss()
        }

        viewBinding?.tvDedupTitle?.text = "视频去重"
        viewBinding?.tvDedupSub?.text = "智能匹配字幕"

        viewBinding?.tvLiveTitle?.text = "直播切片"
        viewBinding?.tvLiveSub?.text = "一键裁取你选择的原始片段"
    }

    override fun initData() {
    }

    override fun initEvent() {
        // If the binding is absent, no handlers are attached and the option buttons do nothing.
        val vb = viewBinding ?: return

        vb.btnDedup.setOnClickListener {
            // The listener receives the key before dismiss runs; without a listener the tap just
            // closes the dialog.
            onDialogConfirmListener?.onConfirm("video_deduplication")
            dismiss()
        }

        vb.btnLive.setOnClickListener {
            onDialogConfirmListener?.onConfirm("video_live")
            dismiss()
        }
    }
}

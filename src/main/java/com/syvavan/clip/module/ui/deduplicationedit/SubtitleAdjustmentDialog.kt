/*
 * A full-screen dialog offering three subtitle actions: edit, recognize and remove. Each action,
 * when a listener is set, casts onSubtitleListener to AdapterHolder and calls through its adapter.
 * Every click closes the dialog, and the root view and back button only close it. Clicks are wired
 * by initEvent from onCreate, and none are wired if viewBinding is still null.
 */
package com.syvavan.clip.module.ui.deduplicationedit

import app.clip.editor.EditType
import app.util.PopupUtils
import app.wrapper.AdapterHolder
import app.wrapper.WrapperMarker
import android.content.Context
import android.view.LayoutInflater
import com.syvavan.clip.module.databinding.DialogSubtitleAdjustmentBinding
import com.renberia.app.base.dialog.BaseViewBindFullDialog
import com.cynevel.lib.utils.LogUtil

/**
 * 字幕调整对话框
 */
class SubtitleAdjustmentDialog(context: Context) :
    BaseViewBindFullDialog<DialogSubtitleAdjustmentBinding>(context) {
    
    /**
     * The listener is typed as WrapperMarker, but every action casts it to AdapterHolder. Any
     * other implementation throws ClassCastException on click.
     */
    var onSubtitleListener: WrapperMarker? = null
    
    override fun getRootViewBind(): DialogSubtitleAdjustmentBinding {
        return DialogSubtitleAdjustmentBinding.inflate(LayoutInflater.from(context))
    }
    
    override fun initView() {
        // 初始化视图
    }
    
    override fun initEvent() {
        if (viewBinding == null) {
            return
        }
        
        // 根布局点击 - 关闭
        viewBinding!!.rootView.setOnClickListener {
            dismiss()
        }
        
        // 返回按钮
        viewBinding!!.ivBack.setOnClickListener {
            dismiss()
        }
        
        // 修改字幕
        viewBinding!!.llModifySubtitles.setOnClickListener {
            onSubtitleListener?.let {
                val adapter = it as AdapterHolder
                // The editing activity may be null, in which case nothing opens but the dialog
                // still closes.
                adapter.adapter.editingActivity?.onBottomMenuAction(EditType.SUBTITLE, null)
            }
            dismiss()
        }
        
        // 识别字幕
        viewBinding!!.llRecognizeSubtitles.setOnClickListener {
            onSubtitleListener?.let {
                val adapter = it as AdapterHolder
                // The `== true` comparison treats a null adapter or a null item list as having no
                // subtitles, so recognition runs in those cases.
                if (adapter.adapter.subtitleAdapter?.items?.isNotEmpty() == true) {
                    PopupUtils.showToast("已有字幕，无需识别")
                } else {
                    LogUtil.i("SubtitleAdjustmentDialog", "识别字幕:${adapter.adapter.viewModel3?.cartoonDraft?.localVideoPath}")
                    adapter.adapter.recognizeSubtitles()
                }
            }
            // The dialog closes whether recognition started, was refused, or the listener was
            // null.
            dismiss()
        }
        
        // 去除字幕
        viewBinding!!.llRemoveSubtitles.setOnClickListener {
            onSubtitleListener?.let {
                val adapter = it as AdapterHolder
                adapter.adapter.editingActivity?.onBottomMenuAction(EditType.WIPE_OFF_CAPTION, null)
            }
            dismiss()
        }
    }
    
    override fun initData() {
        // 初始化数据
    }
    
    override fun onCreate() {
        super.onCreate()
        initEvent()
    }
}

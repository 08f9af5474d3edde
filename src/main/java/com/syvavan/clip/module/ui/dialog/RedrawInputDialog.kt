/*
 * Collects a redraw prompt for PartialRedrawActivity. onCreate runs initView, which sets the hint
 * and makes a keyboard manager bound to the activity, then initData, which prefills the stored
 * content with the cursor at the end, then initEvent. initEvent posts the keyboard request to the
 * root view's queue, so it runs after the current work finishes. The generate button trims the
 * text and rejects empty input with a toast. Otherwise it writes the prompt into the activity's
 * prompt label, starts the partial redraw and dismisses.
 */
package com.syvavan.clip.module.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import app.clip.listeners.PartialRedrawListenerRef
import canvas.ui.EmptyKeyboardListener
import canvas.ui.EmptyTextWatcher
import canvas.ui.PartialRedrawListener
import app.util.PopupUtils
import com.syvavan.clip.module.databinding.ActivityPartialRedrawBinding
import com.syvavan.clip.module.databinding.DialogRedrawInputBinding
import com.syvavan.clip.module.ui.act.PartialRedrawActivity
import com.syvavan.libcore.util.KeyboardManager
import com.renberia.app.base.dialog.BaseViewBindFullDialog

/**
 * 输入重绘内容 - 弹窗
 */
class RedrawInputDialog(context: PartialRedrawActivity): BaseViewBindFullDialog<DialogRedrawInputBinding>(context) {

    var keyboardManager: KeyboardManager? = null
    /**
     * Must be a PartialRedrawListenerRef, because the generate tap casts it to that type; when
     * null, the tap only dismisses.
     */
    var onRedrawInputListener: PartialRedrawListener? = null

    /**
     * Holds the text from setContent, so initData can prefill the field even if the text was set
     * before the view existed.
     */
    private var content: String = ""

    override fun getRootViewBind(): DialogRedrawInputBinding {
        return DialogRedrawInputBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * 填入已设置的重绘内容
     */
    override fun initData() {
        viewBinding ?: return
        viewBinding!!.etRedrawInput.setText(content)
        viewBinding!!.etRedrawInput.setSelection(content.length)
    }

    override fun initView() {
        viewBinding ?: return
        viewBinding!!.etRedrawInput.hint = "请输入重绘内容"

        // 键盘管理
        keyboardManager = KeyboardManager(context as Activity)
        keyboardManager!!.addOnKeyboardSateListener(EmptyKeyboardListener())
    }

    override fun initEvent() {
        viewBinding ?: return
        // 点击范围关闭
        viewBinding!!.rootView.setOnClickListener {
            // 键盘统一隐藏
            if (keyboardManager?.isOpenKeyboard() == true) {
                keyboardManager?.hideKeyboard(viewBinding!!.etRedrawInput)
            }
            dismiss()
        }

        // 键盘事件
        viewBinding!!.rootView.post {
            showKeyboard()
        }

        // 输入内容监听
        viewBinding!!.etRedrawInput.addTextChangedListener(EmptyTextWatcher())
        // 重绘
        viewBinding!!.btnGenerate.setOnClickListener {
            // Because the text is trimmed, input of only spaces counts as empty: "  " shows the
            // toast and keeps the dialog open.
            val prompt = viewBinding!!.etRedrawInput.text.toString().trim()
            if (prompt.isEmpty()) {
                PopupUtils.showToast("请输入重绘内容")
                return@setOnClickListener
            }
            onRedrawInputListener?.let {
                val listener = it as PartialRedrawListenerRef
                // 同步提示词并发起局部重绘
                (listener.activity.viewBinding as ActivityPartialRedrawBinding).tvPrompt.text = prompt
                listener.activity.partialRedraw(prompt)
            }
            dismiss()
        }
    }

    private fun showKeyboard() {
        keyboardManager?.showKeyboard(viewBinding!!.etRedrawInput)
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        initData()
        initEvent()
    }

    /**
     * 设置内容
     */
    fun setContent(toString: String) {
        content = toString
        viewBinding ?: return
        // After creation the field is updated at once, with the cursor after the last character;
        // before creation only content is stored.
        viewBinding!!.etRedrawInput.setText(content)
        viewBinding!!.etRedrawInput.setSelection(content.length)
    }

    /**
     * 获取输入内容
     */
    fun getInputText(): String {
        viewBinding ?: return ""
        return viewBinding!!.etRedrawInput.text.toString().trim()
    }
}

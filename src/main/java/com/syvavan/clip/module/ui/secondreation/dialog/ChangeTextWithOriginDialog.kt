/*
 * Full-screen dialog for editing text while showing the text it came from: the input gets the
 * current text, a line below shows the origin text after a label, and the cursor goes to a stored
 * index. On confirm or keyboard submit the trimmed input goes to onInputListener and the dialog
 * closes. onCreate fills the views before attaching the watcher, so the initial setText does not
 * reach it. Cancel dismisses without reporting.
 */
package com.syvavan.clip.module.ui.secondreation.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import com.syvavan.clip.module.databinding.DialogChangeTextWithOriginBinding
import com.renberia.app.base.dialog.BaseViewBindFullDialog
import app.dialog.ChangeTextWithOriginWatcher

class ChangeTextWithOriginDialog(
    context: Context,
    private val text: String,
    private var originText: String
) : BaseViewBindFullDialog<DialogChangeTextWithOriginBinding>(context) {

    var onInputListener: ((String) -> Unit)? = null

    var onTextChangedListener: ((String) -> Unit)? = null

    /**
     * Cursor position from setIndex, clamped to the text length in initView; e.g. index 8 on
     * "hello" becomes 5.
     */
    private var selectionIndex: Int = 0

    override fun getRootViewBind(): DialogChangeTextWithOriginBinding {
        return DialogChangeTextWithOriginBinding.inflate(LayoutInflater.from(context))
    }

    override fun initData() {

    }

    override fun initView() {
        viewBinding?.run {
            etInput.setText(text)
            tvOrigin.text = "原文:$originText"
            val textLength = etInput.text?.length ?: 0
            if (selectionIndex > textLength) {
                selectionIndex = textLength
            }
            etInput.setSelection(selectionIndex)
        }
    }

    override fun initEvent() {
        viewBinding?.run {
            btnCancel.setOnClickListener(::onCancelClick)
            btnConfirm.setOnClickListener(::onConfirmClick)
            // The watcher is handed the whole dialog rather than a single callback.
            etInput.addTextChangedListener(ChangeTextWithOriginWatcher(this@ChangeTextWithOriginDialog))
            // 键盘事件
            etInput.setOnEditorActionListener { v, actionId, event ->
                val isDoneAction = actionId == EditorInfo.IME_ACTION_DONE
                val isEnterKey = event?.keyCode == KeyEvent.KEYCODE_ENTER
                val isActionDown = event?.action == KeyEvent.ACTION_DOWN

                // Accepts IME Done, or a hardware Enter on key down only; returning true consumes
                // the event, while false leaves other actions to default handling.
                if (isDoneAction || (isEnterKey && isActionDown)) {
                    val text = etInput.text.toString().trim()
                    onInputListener?.invoke(text)
                    dismiss()
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        initEvent()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        val input = viewBinding!!.etInput.text.toString().trim()
        onInputListener?.invoke(input)
        dismiss()
    }

    fun setIndex(position: Int) {
        // Negative positions are ignored; with a view present the cursor moves at once, otherwise
        // initView applies the stored index.
        if (position >= 0) {
            this.selectionIndex = position
            viewBinding?.etInput?.setSelection(this.selectionIndex)
        }
    }

    fun setOriginText(text: String) {
        // Stores the new origin and changes the shown line only if the view exists; before that,
        // initView shows the stored value.
        this.originText = text
        viewBinding?.tvOrigin?.text = this.originText
    }
}

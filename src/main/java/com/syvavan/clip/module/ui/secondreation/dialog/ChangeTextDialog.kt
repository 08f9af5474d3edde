/*
 * Full-screen dialog for editing one piece of text: it fills an input with the given text, puts
 * the cursor at a stored index and passes the trimmed result to onInputListener when the user
 * confirms by button or keyboard. onCreate fills the view before wiring events, so setting the
 * initial text does not reach the text watcher. Cancel and confirm both dismiss; only confirm
 * reports text.
 */
package com.syvavan.clip.module.ui.secondreation.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import com.syvavan.clip.module.databinding.DialogChangeTextBinding
import com.renberia.app.base.dialog.BaseViewBindFullDialog
import app.dialog.ChangeTextDialogWatcher

class ChangeTextDialog(
    private val text: String,
    context: Context
) : BaseViewBindFullDialog<DialogChangeTextBinding>(context) {

    var onInputListener: ((String) -> Unit)? = null

    var onTextChangedListener: ((String) -> Unit)? = null

    /**
     * Cursor position, set through setIndex and clamped to the text length when the view is
     * filled; e.g. index 8 on "hello" becomes 5.
     */
    private var selectionIndex: Int = 0

    override fun getRootViewBind(): DialogChangeTextBinding {
        return DialogChangeTextBinding.inflate(LayoutInflater.from(context))
    }

    override fun initData() {

    }

    override fun initView() {
        viewBinding?.run {
            etInput.setText(text)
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
            etInput.addTextChangedListener(ChangeTextDialogWatcher(this@ChangeTextDialog))
            // 键盘事件
            etInput.setOnEditorActionListener { v, actionId, event ->
                val isDoneAction = actionId == EditorInfo.IME_ACTION_DONE
                val isEnterKey = event?.keyCode == KeyEvent.KEYCODE_ENTER
                val isActionDown = event?.action == KeyEvent.ACTION_DOWN

                // Accepts IME Done, or a hardware Enter on key down only, so the matching key-up
                // is not matched again; returning true consumes the event, while false leaves
                // other actions to default handling.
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
        // Negative positions are ignored; if the view exists the cursor moves at once, otherwise
        // initView applies the stored index.
        if (position >= 0) {
            this.selectionIndex = position
            viewBinding?.etInput?.setSelection(this.selectionIndex)
        }
    }
}

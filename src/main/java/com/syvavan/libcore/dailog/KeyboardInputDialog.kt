package com.syvavan.libcore.dailog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.syvavan.libcore.databinding.DialogKeyboardInputBinding

/**
 * A text box above the keyboard, filled with the given text. Confirm hands the text to the input
 * listener and closes; each edit goes to the text-changed listener.
 */
class KeyboardInputDialog(context: Context?, private val text: String?) : BottomPopupView(context) {

    private var index = -1
    private var onInputListener: ((String) -> Unit)? = null
    private var onTextChangedListener: ((String) -> Unit)? = null

    init {
        XPopup.Builder(context).autoOpenSoftInput(true).asCustom(this)
    }

    /** Where the cursor starts; the end of the text when not set. */
    fun setIndex(index: Int) {
        this.index = index
    }

    fun setOnInputListener(listener: (String) -> Unit) {
        onInputListener = listener
    }

    fun setOnTextChangedListener(listener: (String) -> Unit) {
        onTextChangedListener = listener
    }

    override fun addInnerContent() {
        val binding = DialogKeyboardInputBinding.inflate(LayoutInflater.from(context), this, true)
        val input = binding.etInput
        input.setText(text ?: "")
        val length = input.text.length
        input.setSelection(if (index in 0..length) index else length)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onTextChangedListener?.invoke(s.toString())
            }
        })
        binding.btnConfirm.setOnClickListener {
            onInputListener?.invoke(input.text.toString())
            dismiss()
        }
    }
}

/*
 * An EditText that, on every selection change, cuts the holder's bound editInput text to 20
 * characters while that dao is enabled, then moves the cursor to the end and shows a toast.
 */
package com.syvavan.clip.module.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.callback2.TagInterface
import app.font.DaoHolder
import app.util.PopupUtils

class MyEditText : AppCompatEditText {
    private var selectionChangeListener: TagInterface? = null

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    /**
     * The listener is cast to DaoHolder without a check, so it must be one; with no listener
     * nothing happens.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        if (selectionChangeListener != null) {
            val holder = selectionChangeListener
            holder as DaoHolder
            if (holder.dao.binding!!.editInput.text.toString().length > 20 && holder.dao.enabled) {
                // After cutting, for example 23 characters down to the first 20, the length is
                // exactly 20, so the selection change raised by setText and setSelection fails the
                // length test and stops.
                holder.dao.binding!!.editInput.setText(holder.dao.binding!!.editInput.text.toString().substring(0, 20))
                holder.dao.binding!!.editInput.setSelection(20)
                PopupUtils.showToast("限制长度20个字", holder.dao.activity)
            }
        }
    }

    fun setOnSelectionChangeListener(listener: TagInterface) {
        selectionChangeListener = listener
    }
}

/*
 * Shows the soft keyboard for the dialog's text field when a java.util.Timer fires this task. The
 * timer calls run() on its own thread, so the work is posted to the UI thread. There, showKeyboard
 * focuses the field, moves the cursor to the end and asks the InputMethodManager to show input. It
 * then cancels and clears the dialog's delayTimer so the task fires no more.
 */
package app.font

import android.content.Context
import android.view.inputmethod.InputMethodManager
import java.util.TimerTask

class ShowKeyboardTask(val dialog: TextWaterMarkStyleDialog) : TimerTask() {

    override fun run() {
        // requireActivity() throws if the dialog is no longer attached when the timer fires.
        dialog.requireActivity().runOnUiThread(object : Runnable {
            override fun run() {
                val fullyTextDialogFragment: TextWaterMarkStyleDialog = dialog
                showKeyboard(fullyTextDialogFragment )
            }
        })
    }

    companion object {
        fun showKeyboard(fullyTextDialogFragment: TextWaterMarkStyleDialog) {
            // A view destroyed after the timer posted this (the screen turned, say) has no keyboard to show.
            val binding = fullyTextDialogFragment.binding ?: return
            binding.editInput.requestFocus()
            val binding2 = fullyTextDialogFragment.binding
            // Setting the selection to the text length puts the cursor after the last character; a
            // null text gives 0.
            binding2!!.editInput.setSelection( fullyTextDialogFragment.binding!!.editInput.text?.length ?: 0 )
            val systemService = fullyTextDialogFragment.activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            systemService.showSoftInput( fullyTextDialogFragment.binding!!.editInput, 0 )
            if (fullyTextDialogFragment.delayTimer != null) {
                if (fullyTextDialogFragment.delayTimer != null) {
                    fullyTextDialogFragment.delayTimer!!.cancel()
                }
                fullyTextDialogFragment.delayTimer = null
            }
        }
    }
}

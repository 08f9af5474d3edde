package com.renberia.app.base.dialog

/**
 * What a dialog hands back when the user confirms (with its value) or cancels. A listener of
 * String may be set where one of String? is asked for.
 */
interface OnDialogConfirmListener<out T> {
    fun onConfirm(t: @UnsafeVariance T)
    fun onCancel()
}

/*
 * Shows a centred, full-width confirmation dialog with fixed title, message and button texts.
 * Confirming removes the entry at callback.index from callback.dialog and then dismisses. Closing
 * and cancelling only dismiss. The caller sets callback before showing; if callback is null,
 * confirming just dismisses.
 */
package app.callback2

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.syvavan.clip.module.R
import com.syvavan.clip.module.databinding.DialogConfirmBinding

class ConfirmDialog : DialogFragment() {
    val title: String = ""
    val content: String = "确认删除音乐"
    val confirmText: String = "删除"
    val cancelText: String = "取消"

    var callback: IndexedRefHolder? = null

    /**
     * Holds a value only between onCreateView and onDestroyView, so any access to the views
     * belongs inside that window.
     */
    var binding: DialogConfirmBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        binding = DialogConfirmBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The edited attributes take effect only when they are assigned back to window.attributes. If
     * the dialog or its window is null, nothing is changed.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }?.let { window.attributes = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置UI展示
        binding!!.textTitle.text = title
        binding!!.textContent.text = content
        binding!!.btConfirm.text = confirmText
        binding!!.btCancel.text = cancelText

        // 事件设置
        binding!!.imgDialogClose.setOnClickListener { onCloseClicked(it) }
        binding!!.btConfirm.setOnClickListener { onConfirmClicked(it) }
        binding!!.btCancel.setOnClickListener { onCancelClicked(it) }
    }


    private fun onCloseClicked(view: View) { dismiss() }

    /**
     * removeItem runs before dismiss, so the list changes while the dialog is still showing.
     */
    private fun onConfirmClicked(view: View) {
        callback?.let { it.dialog.removeItem(it.index) }
        dismiss()
    }

    private fun onCancelClicked(view: View) { dismiss() }
}

/*
 * A full-screen dialog that lists Speak entries vertically and hands the one the user taps to
 * onNicknameSelectListener before closing. setData stores the list. If the binding already exists,
 * it updates the adapter right away; otherwise initData applies the stored list during onCreate.
 * Closing by the backdrop, the close icon or the confirm button dismisses without invoking the
 * listener. Only tapping an item reports a choice.
 */
package com.syvavan.clip.module.module.shortvideo.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.role2.SpeakNicknameAdapter
import com.syvavan.clip.module.bean.Speak
import com.syvavan.clip.module.databinding.DialogRoleNicknameBinding
import com.renberia.app.base.dialog.BaseViewBindFullDialog

class RoleNicknameDialog(context: Context) :
    BaseViewBindFullDialog<DialogRoleNicknameBinding>(context) {
    /**
     * This stays null until setData is called, and initData skips filling the list while it is
     * null.
     */
    private var nicknames: List<Speak>? = null
    var onNicknameSelectListener: ((Speak) -> Unit)? = null
    /**
     * The adapter is created in initView, and initData, initEvent and setData use it afterwards.
     */
    lateinit var nicknameAdapter: SpeakNicknameAdapter

    private fun onRootClick() {
        dismiss()
    }

    private fun onCloseClick() {
        dismiss()
    }

    private fun onConfirmClick() {
        dismiss()
    }

    /**
     * This updates the adapter only when the binding exists, which means initView has run.
     */
    fun setData(speaks: List<Speak>) {
        this.nicknames = speaks
        if (viewBinding == null) {
            return
        }
        nicknameAdapter.setDataList(speaks)
        nicknameAdapter.notifyDataSetChanged()
    }

    override fun initView() {
        if (viewBinding != null) {
            nicknameAdapter = SpeakNicknameAdapter()
            viewBinding?.rvNickname?.setLayoutManager(
                LinearLayoutManager(context)
            )
            viewBinding?.rvNickname?.setAdapter(nicknameAdapter)
        }
    }

    override fun initData() {
        if (viewBinding == null || nicknames == null) {
            return
        }
        nicknameAdapter.setDataList(nicknames!!)
        nicknameAdapter.notifyDataSetChanged()
    }

    /**
     * The order matters: initData and initEvent both use nicknameAdapter, which initView creates.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
        initData()
        initEvent()
    }

    override fun initEvent() {
        if (viewBinding == null) return
        viewBinding!!.rootView.setOnClickListener { it: View? -> onRootClick() }
        viewBinding!!.ivClose.setOnClickListener { it: View? -> onCloseClick() }
        viewBinding!!.btnConfirm.setOnClickListener { it: View? -> onConfirmClick() }
        // The listener is invoked before dismiss, so the caller receives the chosen Speak while
        // the dialog is still open.
        nicknameAdapter.speakSelectListener = { speak ->
            onNicknameSelectListener?.invoke(speak)
            dismiss()
        }
    }

    override fun getRootViewBind(): DialogRoleNicknameBinding {
        return DialogRoleNicknameBinding.inflate(LayoutInflater.from(context))
    }
}

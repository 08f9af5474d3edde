/*
 * A bottom dialog that lists speaking roles and reports the one the user taps. setData stores the
 * roles and fills in any missing colors; without it, initData shows four built-in roles. Tapping a
 * role records it as selectedRole and refreshes the list; after 200 ms the role is passed to
 * onChoseRoleListener and the dialog is dismissed. setSelectedRole marks a role by name among the
 * stored roles.
 */
package com.syvavan.clip.module.ui.secondreation.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavan.clip.module.bean.Speak
import com.syvavan.clip.module.databinding.DialogChoseRoleBottomBinding
import com.renberia.app.base.dialog.BaseViewBindFullDialog
import app.color.RoleColors
import app.dialog.RoleSelectionAdapter

class ChoseRoleBottomDialog(context: Context) :
    BaseViewBindFullDialog<DialogChoseRoleBottomBinding>(context) {
    var selectedRole: Speak? = null
    private var roleAdapter: RoleSelectionAdapter? = null

    private var roles: MutableList<Speak>? = null

    /**
     * Dims the background and lets a back press or a touch outside close the dialog.
     */
    init {
        builder
            .hasShadowBg(true)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
    }
    var onChoseRoleListener: ((Speak?) -> Unit)? = null

    override fun initData() {
        val tempRoleList = ArrayList<Speak?>()
        tempRoleList.add(Speak("1", "角色1"))
        tempRoleList.add(Speak("2", "角色2"))
        tempRoleList.add(Speak("3", "角色3"))
        tempRoleList.add(Speak("4", "角色4"))

        // Roles passed to setData before creation are used instead of the built-in list.
        if (roles != null) {
            roleAdapter?.setDataList(roles as List<Speak>?)
        } else {
            roleAdapter?.setDataList(tempRoleList as List<Speak?>)
        }

        roleAdapter?.notifyDataSetChanged()
    }

    override fun initEvent() {
        if (viewBinding == null) return

        viewBinding!!.flRoot.setOnClickListener { this.dismiss() }
        viewBinding!!.llContent.setOnClickListener { /* 阻止点击事件穿透 */ }

        //角色列表适配器点击事件
        roleAdapter?.onRoleSelected = { speak ->
            selectedRole = speak
            roleAdapter?.notifyDataSetChanged()
            // 确认选择
            viewBinding!!.llContent.postDelayed({
                // Runs 200 ms after the tap, so the refreshed list stays visible briefly before
                // the listener fires and the dialog closes.
                onChoseRoleListener?.invoke(speak)
                dismiss()
            }, 200)
        }

        viewBinding!!.ivClose.setOnClickListener { this.dismiss() }
    }

    override fun initView() {
        if (viewBinding == null) return

        // Created here, before initData and initEvent use it, in the order onCreate calls them.
        roleAdapter = RoleSelectionAdapter(this)
        viewBinding!!.rvRoleList.layoutManager = LinearLayoutManager(context)
        viewBinding!!.rvRoleList.adapter = roleAdapter
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        initData()
        initEvent()
    }

    fun setData(speakList: MutableList<Speak>?) {
        if (speakList != null) {
            this.roles = speakList
            var index = 0
            if (roles != null) {
                // A role whose color is null or empty gets one from RoleColors by its list
                // position, wrapping around; with four colors, the role at index 5 would get entry
                // 5 % 4 = 1. A role that already has a color keeps it, but the index still
                // advances.
                for (role in roles!!) {
                    if (role.color == null) {
                        role.color = RoleColors.colors.get(index % RoleColors.colors.size)
                    } else if (role.color!!.isEmpty()) {
                        role.color = RoleColors.colors.get(index % RoleColors.colors.size)
                    }
                    index++
                }
            }
            roleAdapter?.setDataList(speakList as List<Speak>)
        }
    }

    fun setSelectedRole(speakName: String?) {
        if (speakName != null) {
            // Matches on speakName and takes the first hit. No match clears the selection, while a
            // null name leaves it unchanged.
            this.selectedRole = roles?.firstOrNull { speak ->
                speak.speakName == speakName
            }
            roleAdapter?.notifyDataSetChanged()
        }
    }

    override fun getRootViewBind(): DialogChoseRoleBottomBinding {
        return DialogChoseRoleBottomBinding.inflate(LayoutInflater.from(context))
    }
}

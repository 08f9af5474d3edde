/*
 * A full-screen dialog for renaming a speaking role or adding a new one. It shows the roles in a
 * horizontal list and the name in a text field. setRoles stores the roles and the chosen role, and
 * it refreshes the views if they exist. Otherwise initData pushes the stored values into the views
 * once the dialog is created. Tapping a role in the list makes it the target and fills the text
 * field with its name. The checkbox switches saveRoleName between renaming the selected role in
 * place and building a new Speak for the add listener.
 */
package com.syvavan.clip.module.module.shortvideo.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.color.RoleColors
import app.role2.RoleNameWatcher
import app.role2.RoleSelectAdapter
import app.util.PopupUtils
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.Speak
import com.syvavan.clip.module.databinding.DialogEditRoleNameBinding
import com.renberia.app.base.dialog.BaseViewBindFullDialog

/**
 * Both listeners are invoked only by saveRoleName, each time with a single Speak.
 */
class EditRoleNameDialog(context: Context) : BaseViewBindFullDialog<DialogEditRoleNameBinding>(context) {
    
    var onRoleNameChangeListener: ((Speak) -> Unit)? = null
    var onAddRoleNameChangeListener: ((Speak) -> Unit)? = null
    
    /**
     * Names shown for a role fall back from speakNickName to speakName, and then to an empty
     * string.
     */
    private var selectedSpeak: Speak? = null
    private var roles: List<Speak> = emptyList()
    // true: rename the selected role; false: add a new role with the entered name
    private var editExisting: Boolean = true
    
    
    /**
     * The adapter is created in initView, so anything that touches it first needs the binding to
     * exist and initView to have run.
     */
    private lateinit var roleAdapter: RoleSelectAdapter
    
    private fun onRootClick() {
        dismiss()
    }
    
    private fun onCloseClick() {
        dismiss()
    }
    
    private fun onConfirmClick() {
        saveRoleName()
    }
    
    private fun onClearClick() {
        viewBinding?.etRoleName?.setText("")
    }
    
    /**
     * Called from the adapter's item click, which initEvent wires up. It makes the tapped role the
     * rename target and refreshes the batch label.
     */
    private fun onRoleSelected(speak: Speak) {
        selectedSpeak = speak
        viewBinding?.etRoleName?.setText(speak.speakNickName ?: speak.speakName ?: "")
        updateBatchModifyText()
    }
    
    /**
     * Starts as true, so the first tap switches to add mode and shows the unchecked icon.
     */
    private fun onCheckboxClick() {
        editExisting = !editExisting
        updateBatchModifyText()
        viewBinding?.ivCheckbox?.setImageResource(
            if (editExisting) R.mipmap.icon_checkbox_checked else R.mipmap.icon_checkbox_unchecked
        )
    }
    
    /**
     * Both the confirm icon and the batch row end up in saveRoleName, and editExisting decides
     * what that call does.
     */
    private fun onBatchModifyClick() {
        saveRoleName()
    }
    
    /**
     * The role list scrolls horizontally and does not reverse the layout.
     */
    override fun initView() {
        if (viewBinding != null) {
            roleAdapter = RoleSelectAdapter()
            
            
            viewBinding?.rvRoles?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            viewBinding?.rvRoles?.adapter = roleAdapter
        }
    }
    
    override fun initData() {
        // This applies roles stored by an earlier setRoles call. With no roles, the list stays
        // empty and the label is not refreshed.
        if (viewBinding == null) return
        
        if (roles.isNotEmpty()) {
            roleAdapter.setDataList(roles as List<Any>)
            roleAdapter.notifyDataSetChanged()
            updateBatchModifyText()
        }
        
        viewBinding?.etRoleName?.setText(selectedSpeak?.speakNickName ?: selectedSpeak?.speakName ?: "")
    }
    
    /**
     * The order matters: initData and initEvent both use roleAdapter, which initView creates.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
        initData()
        initEvent()
    }
    
    override fun initEvent() {
        viewBinding?.let {
            it.rootView.setOnClickListener { onRootClick() }
            it.ivClose.setOnClickListener { onCloseClick() }
            it.ivConfirm.setOnClickListener { onConfirmClick() }
            it.ivClear.setOnClickListener { onClearClick() }
            it.etRoleName.addTextChangedListener(RoleNameWatcher(this@EditRoleNameDialog))
            roleAdapter.onItemClick = { onRoleSelected(it) }
            it.clBatchModify.setOnClickListener { onBatchModifyClick() }
            it.ivCheckbox.setOnClickListener { onCheckboxClick() }
        }
    }
    
    override fun getRootViewBind(): DialogEditRoleNameBinding {
        return DialogEditRoleNameBinding.inflate(LayoutInflater.from(context))
    }
    
    /**
     * Trims the input. A blank name shows a toast and leaves the dialog open; otherwise exactly
     * one listener fires (none when renaming with no selected role) and the dialog closes.
     */
    fun saveRoleName() {
        val newName = viewBinding?.etRoleName?.text?.toString()?.trim() ?: ""
        
        if (newName.isNotEmpty()) {
            if (editExisting) {
                
                // The stored Speak object is changed in place, so any list holding that same
                // instance shows the new nickname. With no selected role, nothing fires.
                selectedSpeak?.speakNickName = newName
                selectedSpeak?.let { onRoleNameChangeListener?.invoke(it) }
            } else {
                // 新增角色
                val newSpeak = Speak(
                    "new_" + System.currentTimeMillis(),
                    "角色" + (roles.size + 1),
                    newName,
                    RoleColors.colors[roles.size % RoleColors.colors.size]
                )
                // An example of the new role's fields, with 7 roles and 5 colors: the name becomes
                // 角色8 ("Role 8") and the color index is 7 % 5 = 2. The id is built from the
                // current time in milliseconds.
                onAddRoleNameChangeListener?.invoke(newSpeak)
            }
            dismiss()
        } else {
           PopupUtils.showToast("名称不能为空！")
        }
    }
    
    /**
     * When selectedRole is null, the first role is used. When roles is also empty, no role is
     * selected and the text field is cleared.
     */
    fun setRoles(roles: List<Speak>, selectedRole: Speak?) {
        this.roles = roles
        this.selectedSpeak = selectedRole ?: this.roles.firstOrNull()
        
        // 设置当前角色名称
        viewBinding?.etRoleName?.setText(selectedSpeak?.speakNickName ?: selectedSpeak?.speakName ?: "")
        
        // 更新角色列表
        if (viewBinding != null) {
            // This runs only when the binding exists; otherwise initData shows the roles later.
            roleAdapter.setDataList(this.roles as List<Any>)
            roleAdapter.notifyDataSetChanged()
            
            if (selectedSpeak != null) {
                viewBinding?.etRoleName?.setText(
                    selectedSpeak?.speakNickName ?: selectedSpeak?.speakName ?: ""
                )
                
                // 设置适配器的选中状态
                roleAdapter.selectedSpeak = selectedSpeak
                roleAdapter.notifyDataSetChanged()
            }
            
            updateBatchModifyText()
        }
    }
    
    /**
     * The label reads 批量修改“name” ("batch modify" followed by the role's name in quotes), or shows
     * empty quotes when no role is selected.
     */
    fun updateBatchModifyText() {
        val currentRoleName = selectedSpeak?.speakNickName ?: selectedSpeak?.speakName ?: ""
        viewBinding?.tvBatchModify?.text = "批量修改“" + currentRoleName + "”"
    }
}

/*
 * Shows a full-screen role picker whose RecyclerView lists Speak roles and tracks chosen speakIds
 * in selectedRoles. Roles passed to setData before the dialog is created are only stored, then
 * handed to the adapter in initData; afterwards they go straight to the adapter. Adapter selection
 * events update selectedRoles and report a copy through onRoleSelectionChanged. Tapping the close
 * icon reports the final copy through onConfirm and dismisses, while tapping the outer root
 * dismisses without confirming.
 */
package com.syvavan.clip.module.module.fentezo

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.color.RoleColors
import app.fentezo.RoleSelectionAdapter
import com.syvavan.clip.module.bean.Speak
import com.syvavan.clip.module.databinding.DialogFenteZoMultiRoleBinding
import com.renberia.app.base.dialog.BaseViewBindFullDialog

class FenteZoMultiRoleDialog(context:Context): BaseViewBindFullDialog<DialogFenteZoMultiRoleBinding>(context) {

    private var roleAdapter:RoleSelectionAdapter? = null
    private var dataList: List<Speak>? = null
    var onRoleSelectionChanged: ((Set<String>) -> Unit)? = null
    var onConfirm: ((Set<String>) -> Unit)? = null

    init {
        builder.hasShadowBg(true)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
    }

    @JvmField val selectedRoles = mutableSetOf<String>()

    fun setData(speakList: List<Speak>?){

        if(speakList != null){
            dataList = speakList
            // 为没有颜色的角色按顺序循环分配颜色
            speakList.forEachIndexed { index, speak ->
                if (speak.color.isNullOrEmpty()) {
                    // Colors cycle by list position: if RoleColors.colors held 3 entries, the role
                    // at index 4 would get entry 1; roles that already have a color keep it, and
                    // the Speak objects themselves are changed.
                    speak.color = RoleColors.colors[index % RoleColors.colors.size]
                }
            }
            roleAdapter?.setDataList(speakList)
        }
    }

    /**
     * 设置已选中的角色
     */
    fun setSelectedRoles(selectedRoleIds:Set<String>){
        // Replaces the whole selection rather than merging, then redraws every row.
        selectedRoles.clear()
        selectedRoles.addAll(selectedRoleIds)
        roleAdapter?.notifyDataSetChanged()
    }

    override fun getRootViewBind():DialogFenteZoMultiRoleBinding {
        return DialogFenteZoMultiRoleBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate() {
        super.onCreate()
        // initView must run first because it creates roleAdapter; initData and initEvent reach it
        // through null-safe calls and would otherwise do nothing without any error.
        initView()
        initData()
        initEvent()
    }

    override fun initData() {
        // 数据列表未设置时使用示例数据
        val list = mutableListOf<Speak>()
        list.add(Speak("1","角色1",))
        list.add(Speak("2","角色2"))
        list.add(Speak("3","角色3"))
        list.add(Speak("4","角色4"))
        dataList?.let {
            roleAdapter?.setDataList(it)
        }?: run {
            roleAdapter?.setDataList(list)
        }
        roleAdapter?.notifyDataSetChanged()
    }

    override fun initEvent() {
        val binding = viewBinding ?: return
        binding.flRoot.setOnClickListener {
            onDismissClick()
        }
        // 拦截内容区域的点击，避免触发根布局的关闭
        binding.llContent.setOnClickListener {
        }
        // 设置角色选中监听
        roleAdapter?.selectionListener = { speak, isSelected ->
            if (isSelected) {
                selectedRoles.add(speak.speakId)
            } else {
                selectedRoles.remove(speak.speakId)
            }
            onRoleSelectionChanged?.invoke(selectedRoles.toSet())
        }

        binding.ivClose.setOnClickListener {
            onConfirmClick()
        }
    }

    override fun initView() {
        val binding = viewBinding ?: return
        roleAdapter = RoleSelectionAdapter(this)
        binding.rvRoleList.layoutManager = LinearLayoutManager(context)
        binding.rvRoleList.adapter = roleAdapter
    }

    private fun onDismissClick(){
        dismiss()
    }

    private fun onConfirmClick(){
        onConfirm?.invoke(selectedRoles.toSet())
        dismiss()
    }

}

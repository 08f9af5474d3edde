/*
 * Full-screen dialog that lists speaking roles from a caller-supplied map of Speak entries and
 * lets the user add a role or pick one. The dialog keeps the caller's map reference and adds new
 * roles to it in place, while the adapter mirrors its values. onCreate runs initView before
 * initData and initEvent because both later steps use the adapter that initView creates.
 */
package com.syvavan.clip.module.module.shortvideo.dialog

import android.app.Activity
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavan.clip.module.bean.Speak
import com.syvavan.clip.module.databinding.DialogSetRoleBinding
import app.color.RoleColors
import app.role2.RoleItemAdapter
import app.role2.RoleNicknameDialog
import app.util.PopupUtils
import com.renberia.app.base.dialog.BaseViewBindFullDialog

class SetRoleDialog(context: Activity) : BaseViewBindFullDialog<DialogSetRoleBinding>(context) {

    /**
     * 外部传入的 speakMap
     */
    private var speakMap: HashMap<String, Speak>? = null

    /**
     * Created in initView. Every other method that touches it assumes initView has already run, or
     * the lateinit access throws.
     */
    lateinit var characterAdapter: RoleItemAdapter

    /**
     * 角色选择回调
     */
    var onCharacterSelectListener: ((Speak) -> Unit)? = null

    /**
     * Stores the map for later calls and, once the binding exists, replaces the adapter's list
     * with the map's values. If the binding does not exist yet, initData applies the stored map
     * later.
     */
    fun setSpeakMap(speakMap: HashMap<String, Speak>) {
        this.speakMap = speakMap
        if (viewBinding != null) {
            characterAdapter.setDataList(speakMap.values.toList())
            characterAdapter.notifyDataSetChanged()
        }
    }

    override fun getRootViewBind(): DialogSetRoleBinding {
        return DialogSetRoleBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        initData()
        initEvent()
    }

    override fun initEvent() {
        viewBinding?.let { binding ->
            // 点击外部关闭弹窗
            binding.rootView.setOnClickListener { dismiss() }

            // 点击关闭按钮
            binding.ivClose.setOnClickListener { dismiss() }

            // 添加角色按钮点击事件
            binding.btnAddCharacter.setOnClickListener {
                // speakMap must be set before this button is clicked, since the !! throws on null.
                // The check lets the click through while the map holds 10 or fewer entries.
                if (speakMap!!.size > 10) {
                    PopupUtils.showToast("最多添加10个角色")
                    return@setOnClickListener
                }
                // The nickname dialog receives a snapshot of the current roles and hands the
                // chosen nickname back to addSpeak through onConfirm.
                val dialog = RoleNicknameDialog(context)
                dialog.speakList = speakMap!!.values.toList()
                dialog.onConfirm = {
                    addSpeak(it)
                }
                // Requires the host Activity to be an AppCompatActivity, because the cast throws
                // otherwise.
                dialog.show(context.let { it as AppCompatActivity }.supportFragmentManager.beginTransaction(),"RoleNicknameModifyDialog")
            }

            // 角色选择回调
            characterAdapter.onSpeakSelected = { speak ->
                onCharacterSelectListener?.invoke(speak)
            }
        }
    }

    /**
     * The id and default label come from the count before insertion: with 3 roles, the new one
     * gets id "3" and label "角色3".
     */
    private fun addSpeak(nickname: String) {
        val speak = Speak(
            (speakMap!!.size).toString(),
            "角色${speakMap?.size ?: 0}",
            nickname
        )
        speakMap!!.put(speak.speakId, speak)
        // 颜色按加入后的角色数量依次取用
        speak.color = RoleColors.colors[(speakMap!!.size - 2) % RoleColors.colors.size]
        // The new role is appended to the adapter directly rather than the list being rebuilt from
        // the map, so the displayed order follows insertion.
        characterAdapter.addData(speak)
        characterAdapter.notifyDataSetChanged()
    }

    override fun initData() {
        // 初始化角色列表数据
        speakMap?.let {
            setSpeakMap(it)
        }
    }

    override fun initView() {
        viewBinding?.let { binding ->
            // 初始化适配器
            characterAdapter = RoleItemAdapter()

            // 设置RecyclerView
            binding.rvCharacterList?.apply {
                layoutManager = LinearLayoutManager(this@SetRoleDialog.context)
                adapter = characterAdapter
            }
        }
    }
}

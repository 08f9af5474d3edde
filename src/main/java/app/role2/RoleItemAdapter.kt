/*
 * Binds each Speak to a role row showing its name, a nickname label and a colour chip parsed from
 * item.color. Tapping the look area reports the Speak through onSpeakSelected, while tapping the
 * label or chip opens RoleNicknameDialog to edit speakNickName, except for the entry whose speakId
 * is "无角色".
 */
package app.role2

import android.graphics.Color
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.syvavan.clip.module.bean.Speak
import com.syvavan.clip.module.view.RoundedLinearLayout
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder
import com.syvavan.clip.module.R

/**
 * @describe： 角色列表适配器
 */

class RoleItemAdapter : CommonAdapter<Any>() {
    override fun getItemView(viewType: Int): Any {
        return R.layout.item_role
    }

    var onSpeakSelected: ((Speak) -> Unit)? = null

    override fun onItemViewConvert(holder: CommonViewHolder?, item: Any?, position: Int) {
        bindRole(holder, item as Speak?)
    }

    fun bindRole(holder: CommonViewHolder?, item: Speak?) {
        if (holder == null || item == null) return

        holder.getTextView(R.id.tvRoleName).text = item.speakName
        // The label falls back to speakName when speakNickName is null or empty: a nickname of ""
        // with name "A" shows "A".
        val nickname = if (item?.speakNickName == null) {
            item?.speakName
        } else {
            item?.speakNickName
        }
        val nickname1 = if (TextUtils.isEmpty(nickname)) {
            item?.speakName
        } else {
            nickname
        }
        holder.getTextView(R.id.tvWorkText).text = nickname1
        holder.getView<RoundedLinearLayout>(R.id.llChoseRole).setRoundedBackgroundColor(
            Color.parseColor(item.color)
        )
        // Listeners are reset on every bind, so a recycled row always acts on the Speak it
        // currently shows.
        holder.getView(R.id.llLookFragment).setOnClickListener {
            onSpeakSelected?.invoke(item)
        }
        holder.getTextView(R.id.tvWorkText).setOnClickListener {
            if (item?.speakId == "无角色") {
                return@setOnClickListener
            }
            showNicknameDialog(holder, item)
        }
        holder.getView(R.id.llChoseRole).setOnClickListener {
            if (item?.speakId == "无角色") {
                return@setOnClickListener
            }
            showNicknameDialog(holder, item)
        }
    }

    fun showNicknameDialog(holder: CommonViewHolder, item: Speak) {
        val context = holder.itemView.context
        val dialog = RoleNicknameDialog(context).apply {
            // The dialog is seeded with the current nickname, or an empty string when there is
            // none.
            initialNickname = item.speakNickName ?: ""
        }

        dialog.binding?.let {
            it.etNicknameInput.setText(item.speakNickName ?: "")
        }

        // Confirming writes the new nickname into the Speak object itself and updates this row's
        // label directly, without notifying the adapter.
        dialog.onConfirm = { newNick ->
            item.speakNickName = newNick
            holder.getTextView(R.id.tvWorkText).text = newNick
        }

        // The row's context must be an AppCompatActivity, or this cast throws.
        val transaction = (context as AppCompatActivity).supportFragmentManager.beginTransaction()
        dialog.show(transaction, "RoleNicknameModifyDialog")
    }
}

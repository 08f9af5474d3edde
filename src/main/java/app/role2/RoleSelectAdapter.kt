/*
 * Lists Speak entries for single selection, tracking the choice in selectedSpeak. A row click
 * stores the Speak, reports it through onItemClick and rebinds every row so the highlighted
 * background moves to the new choice.
 */
package app.role2

import android.graphics.Color
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.Speak
import com.syvavan.clip.module.view.RoundedLinearLayout
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder

/**
 * @describe：角色选择适配器
 */

class RoleSelectAdapter : CommonAdapter<Any>() {

    var selectedSpeak: Speak? = null
    var onItemClick: ((Speak) -> Unit)? = null

    override fun getItemView(viewType: Int): Any {
        return R.layout.item_role_select
    }

    override fun onItemViewConvert(holder: CommonViewHolder?, item: Any?, position: Int) {
        bindSpeak(holder, item as Speak?)
    }

    fun bindSpeak(holder: CommonViewHolder?, speak: Speak?) {
        if (holder == null || speak == null) return

        val tvRoleName = holder.getTextView(R.id.tvRoleName)
        // Label fallback order is nickname, then name, then id; an empty nickname is still shown
        // as is.
        tvRoleName.text = speak.speakNickName ?: speak.speakName ?: speak.speakId

        val vSelected = holder.getView<RoundedLinearLayout>(R.id.vSelected)
        // A missing colour defaults to white rather than reaching Color.parseColor.
        val speakColor = speak.color ?: "#FFFFFF"
        vSelected.setRoundedBackgroundColor(Color.parseColor(speakColor))

        // Selection matches by speakId, not by object, so a different instance with the same id is
        // still highlighted.
        val isSelected = selectedSpeak?.speakId == speak.speakId
        val llRoleItem = holder.getView(R.id.llRoleItem)
        llRoleItem.setBackgroundResource(
            if (isSelected) R.drawable.bg_radius_dark_line_gray_d17 else R.drawable.bg_radius_dark_d17
        )

        holder.itemView.setOnClickListener {
            selectedSpeak = speak
            onItemClick?.invoke(speak)
            notifyDataSetChanged()
        }
    }
}

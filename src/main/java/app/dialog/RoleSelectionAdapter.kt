/*
 * Binds rows for picking a speaking role in the bottom dialog. Each row shows the role's name, a
 * checkbox that is ticked when its speakId matches the dialog's selectedRole, and a colour swatch.
 * A tap hands the role to onRoleSelected. The adapter never changes selectedRole itself, so the
 * tick moves only when the callback's owner updates it and rebinds.
 */
package app.dialog

import android.graphics.Color
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.Speak
import com.syvavan.clip.module.ui.secondreation.dialog.ChoseRoleBottomDialog
import com.syvavan.clip.module.view.RoundedLinearLayout
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder

class RoleSelectionAdapter(dialog: ChoseRoleBottomDialog) : CommonAdapter<Any>() {
    val dialog: ChoseRoleBottomDialog = dialog
    /**
     * Set by the owner; while it is null, row taps are ignored.
     */
    var onRoleSelected: ((Speak?) -> Unit)? = null

    override fun getItemView(viewType: Int): Int = R.layout.item_role_selection_bottom

    override fun onItemViewConvert(holder: CommonViewHolder, model: Any, position: Int) {
        this.bindRole(holder, model as Speak?)
    }

    fun bindRole(holder: CommonViewHolder?, role: Speak?) {
        val bound: CommonViewHolder? = holder
        // A null holder or role leaves a recycled row showing whatever its previous binding set.
        if (bound == null || role == null) return
        bound.getTextView(R.id.tvRoleName).text = role.speakName
        // When selectedRole is null the comparison becomes null == speakId, which is true only for
        // a role whose speakId is also null.
        val selected = this.dialog.selectedRole?.speakId == role.speakId
        val check = bound.getImageView(R.id.ivSelected)
        check.setImageResource(
            if (selected) R.mipmap.icon_checkbox_checked else R.mipmap.icon_checkbox_unchecked
        )
        val indicator = bound.getView(R.id.vColorIndicator) as RoundedLinearLayout
        // A null color falls back to white. Color.parseColor throws IllegalArgumentException on a
        // malformed string.
        indicator.setRoundedBackgroundColor(
            Color.parseColor(role.color ?: "#FFFFFF")
        )
        bound.itemView.setOnClickListener {
            this@RoleSelectionAdapter.onRoleSelected?.invoke(role)
        }
    }
}

/*
 * Binds Speak items to rows of a role-selection list in a FenteZoMultiRoleDialog. Each row shows
 * the speaker name, a checked or unchecked box depending on whether the dialog's selectedRoles
 * contains the speaker id, and a color indicator taken from the speaker's color string. Tapping a
 * row asks for that row to be redrawn and reports the speaker with the opposite of its bound state
 * to selectionListener. The adapter itself never changes selectedRoles.
 */
package app.fentezo;

import android.graphics.Color;

import com.syvavan.clip.module.bean.Speak;
import com.syvavan.clip.module.module.fentezo.FenteZoMultiRoleDialog;
import com.syvavan.clip.module.view.RoundedLinearLayout;
import com.cynevel.lib.ui.CommonAdapter;
import com.cynevel.lib.ui.CommonViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RoleSelectionAdapter extends CommonAdapter<Speak> {
    /**
     * selectionListener is assigned from outside; while it is null, a tap only requests a redraw.
     */
    public final FenteZoMultiRoleDialog dialog; public Function2<? super Speak, ? super Boolean, Unit> selectionListener;

    public RoleSelectionAdapter(FenteZoMultiRoleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Object getItemView(int viewType) {
        return com.syvavan.clip.module.R.layout.item_role_selection_bottom;
    }

    @Override
    public void onItemViewConvert(CommonViewHolder holder, Speak speak, int position) {
        // A null holder or item leaves the row as it was.
        if (holder == null || speak == null) {
            return;
        }
        
        holder.getTextView(com.syvavan.clip.module.R.id.tvRoleName).setText(speak.getSpeakName());
        // This value is captured at bind time, and the click handler below flips this snapshot
        // rather than rereading selectedRoles.
        boolean isSelected = dialog.selectedRoles.contains(speak.getSpeakId());
        
        // 设置选中状态图标
        holder.getImageView(com.syvavan.clip.module.R.id.ivSelected)
                .setImageResource(
                    isSelected ? com.syvavan.clip.module.R.mipmap.icon_checkbox_checked : com.syvavan.clip.module.R.mipmap.icon_checkbox_unchecked);
        
        // 设置颜色指示器
        RoundedLinearLayout vColorIndicator = (RoundedLinearLayout) holder.getView(com.syvavan.clip.module.R.id.vColorIndicator);
        // A null color falls back to white, but a non-null string that Color.parseColor cannot
        // read throws IllegalArgumentException.
        vColorIndicator.setRoundedBackgroundColor(Color.parseColor(
                        speak.getColor() != null ? speak.getColor() : "#FFFFFF"));
        
        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            // 切换选中状态
            boolean newSelectedState = !isSelected;
            // The rebind reads selectedRoles again, so the checkbox only changes if that set has
            // been updated by the time the row is redrawn.
            notifyItemChanged(position);
            
            // 通知监听器状态已更改
            if (selectionListener != null) {
                // The listener gets the toggled state; if the row was bound as selected, it
                // receives false.
                selectionListener.invoke(speak, newSelectedState);
            }
        });
    }
}

/*
 * Shows each BottomMenu entry's name and icon in the adapter_bottommenu row and sends row clicks
 * to the listener.
 */
package app.clip.editor;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.bean.BottomMenu;
import com.cynevel.lib.ui.CommonAdapter;
import com.cynevel.lib.ui.CommonViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MenuAdapter extends CommonAdapter<BottomMenu> {

    public Function1<? super BottomMenu, Unit> listener;

    @Override
    public Object getItemView(int viewType) {
        return R.layout.adapter_bottommenu;
    }

    @Override
    public void onItemViewConvert(CommonViewHolder holder, BottomMenu item, int position) {
        bind(holder, item);
    }

    public void bind(CommonViewHolder holder, BottomMenu item) {
        // A null holder or item leaves the row exactly as it was last bound.
        if (null == holder || null == item) {
            return;
        }

        holder.getTextView(R.id.tv_name).setText(item.getName());
        holder.getImageView(R.id.iv_icon).setImageResource(item.getRes());

        // The listener field is read when the click happens, not when the row is bound. A listener
        // set later still receives clicks, and a null listener ignores them. Rebinding a row
        // replaces its click handler, so a reused view reports its current item.
        holder.itemView.setOnClickListener((view) -> {
            if (listener != null) {
                listener.invoke(item);
            }
        });
    }
}

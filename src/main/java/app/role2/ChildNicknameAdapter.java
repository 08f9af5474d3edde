/*
 * Binds Child items to the item_nickname row, showing each child's name and reporting a tap on the
 * row through childSelectListener.
 */
package app.role2;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.bean.httpbean.Child;
import com.cynevel.lib.ui.CommonAdapter;
import com.cynevel.lib.ui.CommonViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 昵称列表适配器
 */
public final class ChildNicknameAdapter extends CommonAdapter<Child> {

    /**
     * Read when a row is tapped, not when it is bound, so a listener set after binding still gets
     * clicks; while it is null, taps are ignored.
     */
    public Function1<Child, Unit> childSelectListener;

    @Override
    public final Object getItemView(int type) {
        return R.layout.item_nickname;
    }

    @Override
    public final void onItemViewConvert(CommonViewHolder holder, Child item, int position) {
        bindChild(holder, item);
    }

    public final void bindChild(CommonViewHolder viewHolder, Child child) {
        // With a null holder or item the row is left as it was, keeping any earlier text and click
        // listener.
        if (viewHolder == null || child == null) return;
        viewHolder.getTextView(R.id.tvNickname).setText(child.getName());
        viewHolder.itemView.setOnClickListener(v -> {
            if (childSelectListener != null) {
                childSelectListener.invoke(child);
            }
        });
    }
}

/*
 * Shows BottomMenu entries as footer rows, each with the menu's name and icon, and reports a
 * tapped row's menu to one optional callback.
 */
package app.dialog;

import android.view.View;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.bean.BottomMenu;
import com.cynevel.lib.ui.CommonAdapter;
import com.cynevel.lib.ui.CommonViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeduplicationFooterAdapter extends CommonAdapter {
    /**
     * Read at tap time rather than at bind time, so it can be set after rows are bound; while it
     * is null, taps do nothing.
     */
    public Function1<? super BottomMenu, Unit> itemClickListener;

    @Override
    public void onItemViewConvert(CommonViewHolder commonViewHolder, Object item, int position) {
        bindMenu(commonViewHolder, (BottomMenu) item);
    }

    @Override
    public Object getItemView(int viewType) {
        return R.layout.item_deduplication_footer;
    }

    public final void bindMenu(CommonViewHolder commonViewHolder, final BottomMenu bottomMenu) {
        // A null holder or item leaves the row unbound, so it keeps whatever name, icon and click
        // handler it had before.
        if (commonViewHolder == null || bottomMenu == null) {
            return;
        }
        commonViewHolder.getTextView(R.id.tv_name).setText(bottomMenu.getName());
        commonViewHolder.getImageView(R.id.iv_icon).setImageResource(bottomMenu.getRes());
        // The handler captures this row's BottomMenu, and rebinding the row to another item
        // replaces it with a handler for that item.
        commonViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DeduplicationFooterAdapter.onMenuClicked(DeduplicationFooterAdapter.this, bottomMenu, view);
            }
        });
    }

    public static final void onMenuClicked(DeduplicationFooterAdapter adapter, BottomMenu bottomMenu, View view) {
        Function1<? super BottomMenu, Unit> listener = adapter.itemClickListener;
        if (listener != null) {
            listener.invoke(bottomMenu);
        }
    }
}

/*
 * Adapter for color swatches: each row's colorView is painted from the item's color string.
 * Tapping a row stores it as selectedInfo and hands it to the optional listener.
 */
package canvas.ui;

import android.graphics.Color;
import android.view.View;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.bean.MultiColorInfo;
import com.cynevel.lib.ui.CommonAdapter;
import com.cynevel.lib.ui.CommonViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CanvasColorAdapter extends CommonAdapter<MultiColorInfo> {
   /**
    * Optional callback for the tapped item; taps still update selectedInfo when it is null.
    */
   public Function1<MultiColorInfo, Unit> listener;
   public MultiColorInfo selectedInfo;

   @Override
   public Object getItemView(int dataType) {
      return R.layout.item_canvas_color;
   }

   @Override
   public void onItemViewConvert(CommonViewHolder holder, MultiColorInfo item, int position) {
      if (holder != null && item != null) {
         // The first item is selected by default until the user picks one.
         if (this.selectedInfo == null && position == 0) {
            this.selectedInfo = item;
         }

         View view = holder.getView(R.id.colorView);
         if (view != null) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // each item's string value must be a valid color.
            view.setBackgroundColor(Color.parseColor(item.getMStringValue()));
         }

         // The click handler is replaced on every bind, so a recycled row reports the item it now
         // shows.
         holder.itemView.setOnClickListener((v) -> {
            onItemViewConvert$lambda$1$lambda$0(this, item, v);
         });
      }
   }

   /**
    * Only selectedInfo changes here; no rows are redrawn, so any selection display is left as it
    * was.
    */
   public static final void onItemViewConvert$lambda$1$lambda$0(CanvasColorAdapter this$0, MultiColorInfo $item, View v) {
      this$0.selectedInfo = $item;
      Function1<MultiColorInfo, Unit> function = this$0.listener;
      if (function != null) {
         function.invoke($item);
      }

   }
}

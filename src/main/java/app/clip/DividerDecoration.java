/*
 * Reserves a fixed gap to the left of every item except the first, and paints a rectangle into the
 * strip beside each visible child. getItemOffsets reserves the space, and onDraw fills it using
 * the public paint and spacing fields.
 */
package app.clip;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class DividerDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint;
    public final int spacing;

    public DividerDecoration(int spacing) {
        this.spacing = spacing;

        paint = new Paint();
        paint.setAntiAlias(true);
        // The paint is transparent by default, so the strips draw nothing visible until a caller
        // changes the paint's colour.
        paint.setColor(Color.TRANSPARENT);
        // 设置填充
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Without an adapter, no offset is set.
        if (adapter == null) {
            return;
        }
        int size = adapter.getItemCount();
        // Position 0 gets no left offset, so with a spacing of 8 each later item starts 8 px after
        // its predecessor.
        if (adapterPosition == 0) {
            return;
        }
        outRect.set(spacing, 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip runs from spacing pixels left of the child's left-margin edge up to that
            // edge, the same width that getItemOffsets reserves.
            int left = child.getLeft() - spacing - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getLeft() - params.leftMargin;
            int bottom;
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            // Under a GridLayoutManager the strip extends spacing pixels further down, past the
            // child's bottom margin.
            if (manager instanceof GridLayoutManager) {
                bottom = child.getBottom() + params.bottomMargin + spacing;
            } else {
                bottom = child.getBottom() + params.bottomMargin;
            }
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}

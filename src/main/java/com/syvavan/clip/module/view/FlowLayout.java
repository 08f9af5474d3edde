/*
 * onMeasure and onLayout walk the visible children with the same row-break rule, so the positions
 * laid out match the size measured. onLayout uses the child sizes that onMeasure stored and does
 * not measure again. Both passes read margins from FlowLayoutParams. checkLayoutParams and the
 * generate methods make sure every child carries that type.
 */
package com.syvavan.clip.module.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.clip.FlowLayoutParams;

/**
 * Lays its children out left to right, starting a new row when the next child (with its margins)
 * would pass the right padding; a row is as tall as its tallest child.
 */
public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit there is no wrapping, and all children go on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int right = maxWidth - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // No width is counted as used, so each child may claim the full width; wrapping is
            // decided only after measuring.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.getMarginStart() + lp.getMarginEnd();
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > left-padding test keeps a child wider than the row at the start of a row,
            // overflowing it, instead of leaving an empty row before it. For example, with right
            // at 300 and padding 0, a 400-wide first child stays at x 0.
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            x += w;
            // x already includes the left padding, so adding the right padding later gives the
            // full content width.
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // resolveSize uses the exact size under EXACTLY and caps the wanted size under AT_MOST.
        int width = resolveSize(widest + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses this view's own width, r - l, because children are placed in local coordinates.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.getMarginStart() + lp.getMarginEnd();
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            // The child's margins offset it inside the slot counted for it.
            int left = x + lp.getMarginStart(), top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // When params are rejected, addView passes them to generateLayoutParams(p) below, which
        // converts them.
        return p instanceof FlowLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new FlowLayoutParams(p);
    }
}

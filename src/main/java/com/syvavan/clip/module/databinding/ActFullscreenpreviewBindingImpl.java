/*
 * Connects the act_fullscreenpreview layout to the fields of ActFullscreenpreviewBinding. A static
 * table gives each view id a slot. The public constructor has mapBindings fill a 26-slot array
 * from the root view, and the private constructor casts each slot to its field's type. The layout
 * declares no variables, so the binding cycle only tracks a dirty flag: invalidateAll raises it
 * and asks for a rebind, executeBindings clears it, and hasPendingBindings reports it. mDirtyFlags
 * is the only mutable state and is read and written under the object's monitor.
 */
package com.syvavan.clip.module.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvavan.clip.module.R;

public class ActFullscreenpreviewBindingImpl extends ActFullscreenpreviewBinding  {

    /**
     * Null because the layout includes no other bound layouts, so mapBindings has no included
     * bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are indexes into the bindings array. For example
        // R.id.live_window maps to 8, which the private constructor casts to FyLiveWindow for
        // liveWindow. Slot 0 is not listed; it holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.layoutTitle, 2);
        sViewsWithIds.put(R.id.iv_share, 3);
        sViewsWithIds.put(R.id.frame_container, 4);
        sViewsWithIds.put(R.id.frame, 5);
        sViewsWithIds.put(R.id.draw_rect_container, 6);
        sViewsWithIds.put(R.id.draw_rect, 7);
        sViewsWithIds.put(R.id.live_window, 8);
        sViewsWithIds.put(R.id.imageViewPlay, 9);
        sViewsWithIds.put(R.id.layout_export_des, 10);
        sViewsWithIds.put(R.id.tv_progress, 11);
        sViewsWithIds.put(R.id.tv_des, 12);
        sViewsWithIds.put(R.id.layout_bottom, 13);
        sViewsWithIds.put(R.id.iv_play, 14);
        sViewsWithIds.put(R.id.tv_start_landscape, 15);
        sViewsWithIds.put(R.id.seekbar, 16);
        sViewsWithIds.put(R.id.tv_end_landscape, 17);
        sViewsWithIds.put(R.id.layout_narrow, 18);
        sViewsWithIds.put(R.id.layout_portrait, 19);
        sViewsWithIds.put(R.id.tv_start, 20);
        sViewsWithIds.put(R.id.tv_end, 21);
        sViewsWithIds.put(R.id.layoutComplete, 22);
        sViewsWithIds.put(R.id.tvComplete, 23);
        sViewsWithIds.put(R.id.tvShare, 24);
        sViewsWithIds.put(R.id.iv_back, 25);
    }

    public ActFullscreenpreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: the 25 ids in sViewsWithIds use 1 to 25, and slot 0 holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActFullscreenpreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count since nothing in the layout is observed. Each index
        // here must match the value stored for that id in sViewsWithIds, or a cast fails or a
        // field gets the wrong view.
        super(bindingComponent, root, 0
            , (com.syvavan.clip.module.view.DrawRect) bindings[7]
            , (com.syvavan.clip.module.view.DrawRectParentView) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.syvavan.clip.module.view.FyLiveWindow) bindings[8]
            , (com.syvavan.clip.module.view.MySeekBar) bindings[16]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tag the root view carried from the layout, then setRootTag attaches this
        // binding to the root view.
        this.viewRoot.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first scheduled pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables to track separately; the flag
                // is set under the lock, but requestRebind is called outside it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, since invalidateAll leaves the
            // flag at 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so nothing is stored and any id returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass: there are no expressions to evaluate, so views
            // are left as inflated.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1, and it is zero
     * only after executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

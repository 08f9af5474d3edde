/*
 * Builds an ActSettingcoverBinding from an act_settingcover view tree. sViewsWithIds gives each
 * listed view id a slot from 1 to 14, and mapBindings fills a 15-slot array from the root. The
 * private constructor casts the slots into the base class fields and keeps slot 0, the root
 * LinearLayout, privately. The layout has no variables, so the binding cycle only moves
 * mDirtyFlags: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it, each under the object's monitor.
 */
package com.syvavan.clip.module.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvavan.clip.module.R;

public class ActSettingcoverBindingImpl extends ActSettingcoverBinding  {

    /**
     * Null since the layout has no included bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // For example R.id.draw_rect maps to 9, and the constructor casts bindings[9] to DrawRect
        // for drawRect, while R.id.draw_rect_container maps to 8 for its parent view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.btn_save, 3);
        sViewsWithIds.put(R.id.view_preview_root, 4);
        sViewsWithIds.put(R.id.view_drag_root, 5);
        sViewsWithIds.put(R.id.player_layout, 6);
        sViewsWithIds.put(R.id.live_window, 7);
        sViewsWithIds.put(R.id.draw_rect_container, 8);
        sViewsWithIds.put(R.id.draw_rect, 9);
        sViewsWithIds.put(R.id.view_control, 10);
        sViewsWithIds.put(R.id.view_photo_album, 11);
        sViewsWithIds.put(R.id.view_pic_choose, 12);
        sViewsWithIds.put(R.id.img_pic_album, 13);
        sViewsWithIds.put(R.id.view_add_text, 14);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActSettingcoverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: 14 listed ids plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActSettingcoverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing in the layout is observed, which is also why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (com.syvavan.clip.module.view.DrawRect) bindings[9]
            , (com.syvavan.clip.module.view.DrawRectParentView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.syvavan.clip.module.view.FyLiveWindow) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag attaches this binding to that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set at first; the constructor's invalidateAll replaces this with 1, and
     * executeBindings sets it to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

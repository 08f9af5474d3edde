/*
 * Implements the act_videoediting binding. A static table maps each view id to a slot index.
 * mapBindings walks the inflated tree once to fill a 41-slot Object array, and the private
 * constructor casts each slot and passes it to the abstract parent. The layout declares no
 * variables or observed fields. Rebinding therefore only clears a dirty bit and forwards to the
 * binding inside the blur stub once that binding exists. mDirtyFlags is shared by invalidateAll,
 * hasPendingBindings and executeBindings, and every access is guarded by this instance's monitor.
 */
package com.syvavan.clip.module.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActVideoeditingBindingImpl extends ActVideoeditingBinding  {

    /**
     * Null because no included layouts are mapped for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indexes 1 through 40. Slot 0 holds the root, which needs no entry
     * here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // For example, R.id.btn_export maps to 3, so bindings[3] is cast to Button and ends up in
        // the parent's btnExport field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syvavan.clip.module.R.id.layout_title, 1);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.ivBack, 2);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.btn_export, 3);
        sViewsWithIds.put(com.syvavan.clip.module.R.id._ll_temp, 4);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.frame, 5);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.live_window, 6);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.draw_rect_container, 7);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.draw_rect, 8);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.layout_operation, 9);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.tv_current_playtime, 10);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.tv_pzh, 11);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.tv_total_duration, 12);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.iv_play, 13);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.img_cancel_pre, 14);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.img_cancel_next, 15);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.iv_full, 16);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.layout_otheroperation, 17);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.rv_time, 18);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.rv_imgtimeline, 19);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.rv_strtimeline, 20);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.rv_audiotimeline, 21);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.rv_transitiontimeline, 22);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.txt_seek_line, 23);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.layout_bottom, 24);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.layout_menu, 25);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.rv_bottom_menu, 26);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.layout_bj, 27);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.linear_srt_btn, 28);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.linear_srt_edit, 29);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.frame_str_back, 30);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.linear_title_btn, 31);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.frame_title_back, 32);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.linear_title_edit, 33);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.llTitleDirection, 34);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.compileVideoRect, 35);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.cut_compile_source, 36);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.cut_compile_progress, 37);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.cut_compile_progress_text, 38);
        sViewsWithIds.put(com.syvavan.clip.module.R.id.btn_cancel, 39);
        // Index 40 is the highest slot in the table, which is why the array is created with 41
        // entries.
        sViewsWithIds.put(com.syvavan.clip.module.R.id.viewStubBlur, 40);
    }
    /**
     * The root view is kept here because the parent class declares no public field for it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActVideoeditingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 41 must stay one greater than the largest index in sViewsWithIds. Otherwise, a slot
        // index would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private ActVideoeditingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because this layout observes nothing. Each argument is the slot
        // that the table assigned to that view's id, in the parent's parameter order; for
        // instance, btnCancel comes from slot 39 and btnExport from slot 3.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[39]
            , (android.widget.Button) bindings[3]
            , (android.widget.RelativeLayout) bindings[35]
            , (com.syvavan.clip.module.view.CompileProgress) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.ImageView) bindings[36]
            , (com.syvavan.clip.module.view.DrawRect) bindings[8]
            , (com.syvavan.clip.module.view.DrawRectParentView) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.FrameLayout) bindings[32]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[33]
            , (com.syvavan.clip.module.view.FyLiveWindow) bindings[6]
            , (android.widget.LinearLayout) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (com.syvavan.clip.module.widget.NonScrollRecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[23]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[40])
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to put the root in slot 0. setRootTag then links
        // this binding to root.
        this.mboundView0.setTag(null);
        // Makes the stub's layout, once it is inflated, get its own binding created with this
        // binding's component, which executeBindings then reaches.
        this.viewStubBlur.setContainingBinding(this);
        setRootTag(root);
        // Marks the binding dirty and requests a pass, so the first executeBindings runs after
        // construction without any caller asking for it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables to track separately. Any
                // nonzero value makes hasPendingBindings return true.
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
        // The layout declares no variables, so every id and value is ignored and true is returned.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub is inflated, so forwarding is skipped before then.
        if (viewStubBlur.getBinding() != null) {
            executeBindingsOn(viewStubBlur.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

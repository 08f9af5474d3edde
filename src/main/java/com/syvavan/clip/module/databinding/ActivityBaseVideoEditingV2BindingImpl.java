/*
 * Wraps an inflated video-editing layout: it resolves the layout's views into typed references and
 * runs deferred binding passes. The static table maps view ids to slots in the array that
 * mapBindings fills. The private constructor hands those slots to the superclass, binds the
 * included title layout and wraps the view stub. Pending work is tracked in mDirtyFlags under the
 * instance lock: invalidateAll raises it, hasPendingBindings reads it, and executeBindings clears
 * it and then forwards to the stub's binding once the stub is inflated.
 */
package com.syvavan.clip.module.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvavan.clip.module.R;

public class ActivityBaseVideoEditingV2BindingImpl extends ActivityBaseVideoEditingV2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the bindings array. Slots 0 and 1 are not in this table, so those
        // views are not found through it, and the constructor clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_modification, 2);
        sViewsWithIds.put(R.id.flToolbar, 3);
        sViewsWithIds.put(R.id.rlToolbar, 4);
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.btnMainTop, 7);
        sViewsWithIds.put(R.id.ivHelp, 8);
        sViewsWithIds.put(R.id.flVideoContainer, 9);
        sViewsWithIds.put(R.id.flVideo, 10);
        sViewsWithIds.put(R.id.ivVideo, 11);
        sViewsWithIds.put(R.id.draw_rect_container, 12);
        sViewsWithIds.put(R.id.draw_rect, 13);
        sViewsWithIds.put(R.id.draw_rect2, 14);
        sViewsWithIds.put(R.id.transformView, 15);
        sViewsWithIds.put(R.id.llVideoControls, 16);
        sViewsWithIds.put(R.id.imageViewPlay, 17);
        sViewsWithIds.put(R.id.sbStrength, 18);
        sViewsWithIds.put(R.id.tvCurrentTime, 19);
        sViewsWithIds.put(R.id.tvTimeSeparator, 20);
        sViewsWithIds.put(R.id.tvDurationTime, 21);
        sViewsWithIds.put(R.id.flFragment, 22);
        sViewsWithIds.put(R.id.viewStubBlur, 23);
    }

    public ActivityBaseVideoEditingV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 24 is the highest slot, 23, plus one, so a view added to the table above
        // needs a slot below this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityBaseVideoEditingV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, which is why onFieldChange has nothing to handle.
        // Slot 2 may be empty, and in that case the title binding is null rather than failing.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (com.syvavan.clip.module.view.DrawRect) bindings[13]
            , (com.syvavan.clip.module.ui.subtitleremoval.DrawRect2) bindings[14]
            , (com.syvavan.clip.module.view.DrawRectParentView) bindings[12]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (com.syvavan.clip.module.view.FyLiveWindow) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.SeekBar) bindings[18]
            , bindings[2] != null ? com.syvavan.clip.module.databinding.ItemTitleModificationBinding.bind((android.view.View) bindings[2]) : null
            , (com.syvavan.clip.module.view.TransformView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[23])
            );
        this.flFragmentContainer.setTag(null);
        this.llRoot.setTag(null);
        // Registers this binding as the stub's container, so the stub's own binding is tied to
        // this one once the stub inflates.
        this.viewStubBlur.setContainingBinding(this);
        setRootTag(root);
        // Marks the binding dirty, so the first pass is requested as soon as the object exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending in hasPendingBindings, and executeBindings
                // clears the whole value at once.
                mDirtyFlags = 1L;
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
            // The flag is cleared before the stub pass, so a request raised during that pass sets
            // it again instead of being lost.
            mDirtyFlags = 0;
        }
        // The stub's binding only exists once it has been inflated.
        if (viewStubBlur.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(viewStubBlur.getBinding());
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value with 1 and a pass clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the views of a video screen layout into the typed fields of its base binding class. The
 * static id map gives each view id a slot in the 23-entry array that mapBindings fills. The
 * private constructor then casts every slot to the type the base constructor expects, binds the
 * included title layout and wraps the view stub. Binding state is a single dirty-flag word.
 * invalidateAll sets it and requests a rebind, and executeBindings clears it and forwards to the
 * stub's binding once that stub is inflated. No variables or observable fields are kept.
 */
package com.syvavan.clip.module.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvavan.clip.module.R;

public class ActivityVideoSecondRationBindingImpl extends ActivityVideoSecondRationBinding {

    /**
     * No included layouts are registered through this table, so it stays null; the included title
     * view is reached through the id map at slot 2 instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 and 1 have no entry here, so
        // mapBindings does not find those two views through this map.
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
        sViewsWithIds.put(R.id.llVideoControls, 15);
        sViewsWithIds.put(R.id.imageViewPlay, 16);
        sViewsWithIds.put(R.id.sbStrength, 17);
        sViewsWithIds.put(R.id.tvCurrentTime, 18);
        sViewsWithIds.put(R.id.tvTimeSeparator, 19);
        sViewsWithIds.put(R.id.tvDurationTime, 20);
        sViewsWithIds.put(R.id.flFragment, 21);
        sViewsWithIds.put(R.id.viewStubBlur, 22);
    }

    public ActivityVideoSecondRationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 23 must exceed the highest slot used, 22 for the view stub, so adding a view
        // means adding a map entry and raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityVideoSecondRationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument says no observable fields are tracked. Each remaining argument is a
        // slot cast to the parameter type in the base constructor's order, and a slot mapBindings
        // left empty passes null. The title include is bound only when its view was found.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (com.syvavan.clip.module.view.DrawRect) bindings[13]
            , (com.syvavan.clip.module.ui.subtitleremoval.DrawRect2) bindings[14]
            , (com.syvavan.clip.module.view.DrawRectParentView) bindings[12]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (com.syvavan.clip.module.view.FyLiveWindow) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.SeekBar) bindings[17]
            , bindings[2] != null ? com.syvavan.clip.module.databinding.ItemTitleModificationBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[22])
            );
        // Clears the tags on these two views after mapping, so they no longer hold a value from
        // the layout.
        this.flFragmentContainer.setTag(null);
        this.llRoot.setTag(null);
        // Lets the stub's binding, once it is inflated, refer back to this binding as its
        // container.
        this.viewStubBlur.setContainingBinding(this);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings clears under the same monitor.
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
        // Reports success for any variable id and stores nothing.
        boolean variableSet = true;
          return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever triggers a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub is inflated, so nothing is executed on it before
        // then.
        if (viewStubBlur.getBinding() != null) {
            executeBindingsOn(viewStubBlur.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

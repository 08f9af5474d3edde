/*
 * Concrete binding for frag_redraw: it collects the layout's views into one array slot per id and
 * feeds them into FragRedrawBinding's constructor. setVariable keeps nothing and onFieldChange
 * ignores every change, so the dirty-flag cycle here only tracks whether a rebind is pending.
 * invalidateAll sets a flag and requests a rebind, executeBindings clears the flag, and
 * hasPendingBindings reports it. mDirtyFlags is read and written while synchronized on the
 * instance.
 */
package com.syvavan.clip.module.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvavan.clip.module.R;

public class FragRedrawBindingImpl extends FragRedrawBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so the 21 ids
        // take slots 1 to 21.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_preview, 1);
        sViewsWithIds.put(R.id.tvClipTitle, 2);
        sViewsWithIds.put(R.id.text_srt, 3);
        sViewsWithIds.put(R.id.linearRefreshPrompt, 4);
        sViewsWithIds.put(R.id.img_refresh, 5);
        sViewsWithIds.put(R.id.text_key, 6);
        sViewsWithIds.put(R.id.clSimilarity, 7);
        sViewsWithIds.put(R.id.tvTitle, 8);
        sViewsWithIds.put(R.id.tvProgressValue, 9);
        sViewsWithIds.put(R.id.sbSimilarity, 10);
        sViewsWithIds.put(R.id.llLabels, 11);
        sViewsWithIds.put(R.id.tvLowSimilarity, 12);
        sViewsWithIds.put(R.id.tvModerateSimilarity, 13);
        sViewsWithIds.put(R.id.tvHighSimilarity, 14);
        sViewsWithIds.put(R.id.ll_lora_style, 15);
        sViewsWithIds.put(R.id.text_lora_style, 16);
        sViewsWithIds.put(R.id.txt_total_count, 17);
        sViewsWithIds.put(R.id.txt_current_count, 18);
        sViewsWithIds.put(R.id.txt_price, 19);
        sViewsWithIds.put(R.id.text_content, 20);
        sViewsWithIds.put(R.id.text_draw, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundView0;

    public FragRedrawBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots are the root plus the 21 ids above; mapBindings walks the tree under root and
        // fills each slot with the view that has the matching id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragRedrawBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, in line with onFieldChange never reacting; each cast
        // picks the slot registered above, so clSimilarity, first in the superclass parameters,
        // comes from slot 7.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.SeekBar) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            );
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag; setRootTag then stores this binding on root so that later
        // bind calls on the same view find it.
        this.boundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first executeBindings is scheduled.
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
        // Accepts any variableId and reports success without storing the value.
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
            // Only clears the flags; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

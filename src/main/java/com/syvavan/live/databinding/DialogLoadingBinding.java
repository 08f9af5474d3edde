/*
 * Binds the two text views of a loading layout to typed fields. Inflation and bind work like the
 * other bindings: the layout is inflated unattached, added to a parent only on request, and then
 * checked for both ids before construction.
 */
package com.syvavan.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.live.R;

public final class DialogLoadingBinding implements ViewBinding {
    public final TextView tvLoading;
    public final TextView tvLoadingProgress;

    private final ConstraintLayout rootView;

    private DialogLoadingBinding(ConstraintLayout rootView, TextView tvLoading, TextView tvLoadingProgress) {
        this.rootView = rootView;
        this.tvLoading = tvLoading;
        this.tvLoadingProgress = tvLoadingProgress;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up tvLoading, then tvLoadingProgress. Whichever is found missing first has its id kept
     * in id and named in the thrown exception.
     */
    public static DialogLoadingBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.tvLoading;
            TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading != null) {
                id = R.id.tvLoadingProgress;
                TextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
                if (tvLoadingProgress != null) {
                    // Runs only when both lookups succeed; the cast requires the layout root to be
                    // a ConstraintLayout, or bind throws ClassCastException.
                    return new DialogLoadingBinding((ConstraintLayout) rootView, tvLoading, tvLoadingProgress);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

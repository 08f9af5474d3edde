/*
 * Binds the dialog_loading_task layout: a ConstraintLayout root containing the TextView btBack,
 * the LinearLayout llLoading and the TextView tvLoading. inflate creates the tree and hands its
 * root to bind. bind resolves the three ids in order and constructs the binding, and getRoot
 * returns the root. The first id not found stops bind with a NullPointerException naming it.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class DialogLoadingTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is typed as a TextView, so the binding exposes only TextView and View methods for it.
   */
  @NonNull
  public final TextView btBack;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final TextView tvLoading;

  private DialogLoadingTaskBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btBack,
      @NonNull LinearLayout llLoading, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.llLoading = llLoading;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the returned view stays the layout root.
    View root = inflater.inflate(R.layout.dialog_loading_task, parent, false);
    // This requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btBack;
      TextView btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.llLoading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // The root is cast last, after all three lookups, so missing children are reported before
      // any root type error.
      return new DialogLoadingTaskBinding((ConstraintLayout) rootView, btBack, llLoading, tvLoading);
    }
    // Example: if llLoading is missing, btBack has already been found and tvLoading is not
    // checked, so the message names llLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

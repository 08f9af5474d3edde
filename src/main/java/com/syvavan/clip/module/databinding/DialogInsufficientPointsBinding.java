/*
 * Binds the dialog_insufficient_points layout, a ConstraintLayout root holding a recharge icon and
 * a back icon. inflate creates the tree and bind finds both icons. bind then casts the root and
 * passes it both as rootView_, which getRoot returns, and as the public rootView. A missing icon
 * makes bind throw a NullPointerException naming its id.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class DialogInsufficientPointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView btnRecharge;

  @NonNull
  public final ImageView ivBack;

  /**
   * This refers to the same object as rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private DialogInsufficientPointsBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView btnRecharge, @NonNull ImageView ivBack, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.btnRecharge = btnRecharge;
    this.ivBack = ivBack;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogInsufficientPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInsufficientPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is a separate step, so bind always receives
    // the layout root.
    View root = inflater.inflate(R.layout.dialog_insufficient_points, parent, false);
    if (attachToParent) {
      // This throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInsufficientPointsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnRecharge;
      ImageView btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast runs after both lookups, so a missing icon is reported before a
      // non-ConstraintLayout root would fail with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new DialogInsufficientPointsBinding(rootLayout, btnRecharge, ivBack,
          rootLayout);
    }
    // Example: if btnRecharge is absent, ivBack is never searched and the message names
    // btnRecharge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

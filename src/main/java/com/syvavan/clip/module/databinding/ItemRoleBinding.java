/*
 * Binds the item_role layout to typed view references for one role entry. The inflate overloads
 * inflate the layout and hand the root to bind. bind first takes the root as itemRoot, then looks
 * up six required children by ID, in order. It returns a binding only when every lookup finds a
 * view, and otherwise throws an exception naming the first absent ID.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.view.RoundedLinearLayout;

public final class ItemRoleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView ivEditIcon;

  @NonNull
  public final RoundedLinearLayout llChoseRole;

  @NonNull
  public final LinearLayout llLookFragment;

  @NonNull
  public final TextView tvRoleName;

  @NonNull
  public final TextView tvWorkText;

  @NonNull
  public final View viewSelect;

  private ItemRoleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout itemRoot,
      @NonNull ImageView ivEditIcon, @NonNull RoundedLinearLayout llChoseRole,
      @NonNull LinearLayout llLookFragment, @NonNull TextView tvRoleName,
      @NonNull TextView tvWorkText, @NonNull View viewSelect) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivEditIcon = ivEditIcon;
    this.llChoseRole = llChoseRole;
    this.llLookFragment = llLookFragment;
    this.tvRoleName = tvRoleName;
    this.tvWorkText = tvWorkText;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment. Attaching the returned root is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root even though attach is false. attachToParent
    // true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException before any missing-ID check is made.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.ivEditIcon;
      ImageView ivEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEditIcon == null) {
        // Leaves the block with id still equal to R.id.ivEditIcon, so the exception names
        // ivEditIcon.
        break missingId;
      }

      id = R.id.llChoseRole;
      RoundedLinearLayout llChoseRole = ViewBindings.findChildViewById(rootView, id);
      if (llChoseRole == null) {
        break missingId;
      }

      id = R.id.llLookFragment;
      LinearLayout llLookFragment = ViewBindings.findChildViewById(rootView, id);
      if (llLookFragment == null) {
        break missingId;
      }

      id = R.id.tvRoleName;
      TextView tvRoleName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleName == null) {
        break missingId;
      }

      id = R.id.tvWorkText;
      TextView tvWorkText = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkText == null) {
        break missingId;
      }

      id = R.id.view_select;
      View viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      // Only reached after all six children were found.
      return new ItemRoleBinding((ConstraintLayout) rootView, itemRoot, ivEditIcon, llChoseRole,
          llLookFragment, tvRoleName, tvWorkText, viewSelect);
    }
    // Resolves the last-tried ID to its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

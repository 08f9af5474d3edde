/*
 * Binds the item_role_selection_bottom layout, whose root is a LinearLayout, to three required
 * child views. inflate produces the tree and bind resolves ivSelected, tvRoleName and
 * vColorIndicator in that order. It throws an exception naming the first ID it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.view.RoundedLinearLayout;

public final class ItemRoleSelectionBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvRoleName;

  @NonNull
  public final RoundedLinearLayout vColorIndicator;

  private ItemRoleSelectionBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelected, @NonNull TextView tvRoleName,
      @NonNull RoundedLinearLayout vColorIndicator) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvRoleName = tvRoleName;
    this.vColorIndicator = vColorIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoleSelectionBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller is responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoleSelectionBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here. Actual attachment happens below, and only
    // when requested.
    View root = inflater.inflate(R.layout.item_role_selection_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoleSelectionBottomBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it identifies exactly which view was
    // absent. If only ivSelected is missing, the message names ivSelected.
    missingId: {
      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tvRoleName;
      TextView tvRoleName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleName == null) {
        break missingId;
      }

      id = R.id.vColorIndicator;
      RoundedLinearLayout vColorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vColorIndicator == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found.
      return new ItemRoleSelectionBottomBinding((LinearLayout) rootView, ivSelected, tvRoleName,
          vColorIndicator);
    }
    // The exception text carries the resource name, not the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_role_select layout, whose root is a FrameLayout, to three required child views.
 * inflate builds the tree and bind looks up each child by ID in turn. Construction happens only
 * after all three are found.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.view.RoundedLinearLayout;

public final class ItemRoleSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llRoleItem;

  @NonNull
  public final TextView tvRoleName;

  @NonNull
  public final RoundedLinearLayout vSelected;

  private ItemRoleSelectBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llRoleItem,
      @NonNull TextView tvRoleName, @NonNull RoundedLinearLayout vSelected) {
    this.rootView = rootView;
    this.llRoleItem = llRoleItem;
    this.tvRoleName = tvRoleName;
    this.vSelected = vSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters stay unresolved until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_role_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoleSelectBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out with id holding its ID. If llRoleItem and tvRoleName exist but
    // vSelected does not, the message names vSelected.
    missingId: {
      id = R.id.llRoleItem;
      LinearLayout llRoleItem = ViewBindings.findChildViewById(rootView, id);
      if (llRoleItem == null) {
        break missingId;
      }

      id = R.id.tvRoleName;
      TextView tvRoleName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleName == null) {
        break missingId;
      }

      id = R.id.vSelected;
      RoundedLinearLayout vSelected = ViewBindings.findChildViewById(rootView, id);
      if (vSelected == null) {
        break missingId;
      }

      // The FrameLayout cast of the root happens only here, after all lookups. A wrong root type
      // is therefore reported only when every child exists.
      return new ItemRoleSelectBinding((FrameLayout) rootView, llRoleItem, tvRoleName, vSelected);
    }
    // Converts the failing integer ID to a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

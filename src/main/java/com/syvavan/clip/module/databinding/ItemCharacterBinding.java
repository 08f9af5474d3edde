/*
 * Binds a layout whose root is a ConstraintLayout to typed fields for that root and six children:
 * an ImageView, two RoundedLinearLayouts, two TextViews and a plain View. bind treats the root
 * itself as itemRoot rather than searching for it. It then looks up the six children by id in
 * order and throws a NullPointerException naming the first absent id. Inflation always passes the
 * layout's own root into bind.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.view.RoundedLinearLayout;

public final class ItemCharacterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, so getRoot() and itemRoot refer to one view.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView ivEditIcon;

  @NonNull
  public final RoundedLinearLayout llCRoleColor;

  @NonNull
  public final RoundedLinearLayout llChoseRole;

  @NonNull
  public final TextView tvRoleName;

  @NonNull
  public final TextView tvWorkText;

  /**
   * Bound from the id view_select, the only id in this binding not spelled the same as its field.
   */
  @NonNull
  public final View viewSelect;

  /**
   * Private; bind calls it only after every child lookup has succeeded.
   */
  private ItemCharacterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRoot, @NonNull ImageView ivEditIcon,
      @NonNull RoundedLinearLayout llCRoleColor, @NonNull RoundedLinearLayout llChoseRole,
      @NonNull TextView tvRoleName, @NonNull TextView tvWorkText, @NonNull View viewSelect) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivEditIcon = ivEditIcon;
    this.llCRoleColor = llCRoleColor;
    this.llChoseRole = llChoseRole;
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
  public static ItemCharacterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root, which it casts and stores as itemRoot; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCharacterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast up front instead of looked up, because findChildViewById searches beneath
      // rootView and never returns rootView itself. A root that is not a ConstraintLayout throws
      // ClassCastException here, before any child is searched.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      // Order decides only which id the error names: with both llChoseRole and tvWorkText missing,
      // the break happens at llChoseRole and the message names it.
      id = R.id.ivEditIcon;
      ImageView ivEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEditIcon == null) {
        break missingId;
      }

      id = R.id.llCRoleColor;
      RoundedLinearLayout llCRoleColor = ViewBindings.findChildViewById(rootView, id);
      if (llCRoleColor == null) {
        break missingId;
      }

      id = R.id.llChoseRole;
      RoundedLinearLayout llChoseRole = ViewBindings.findChildViewById(rootView, id);
      if (llChoseRole == null) {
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

      // The resource id is view_select while the field is viewSelect.
      id = R.id.view_select;
      View viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      // rootView is cast a second time; both casts yield the one object stored in rootView and
      // itemRoot.
      return new ItemCharacterBinding((ConstraintLayout) rootView, itemRoot, ivEditIcon,
          llCRoleColor, llChoseRole, tvRoleName, tvWorkText, viewSelect);
    }
    // Reached only through a break, with id naming the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

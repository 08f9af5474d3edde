/*
 * Binds a layout whose root is a ConstraintLayout to the root and three children: an ImageView, a
 * LinearLayout and a TextView. bind stores the root itself as itemRoot. It then looks up the three
 * children by id in order, building the binding only if all are found and otherwise throwing a
 * NullPointerException naming the first missing id.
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

public final class ItemCreationImmediateVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind stores the root under both fields.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView ivEditIcon;

  /**
   * Typed as a plain LinearLayout here, so only LinearLayout members are available through this
   * field.
   */
  @NonNull
  public final LinearLayout llChoseRole;

  @NonNull
  public final TextView tvWorkText;

  /**
   * Private, so every instance comes from bind with all four views already resolved.
   */
  private ItemCreationImmediateVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRoot, @NonNull ImageView ivEditIcon,
      @NonNull LinearLayout llChoseRole, @NonNull TextView tvWorkText) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivEditIcon = ivEditIcon;
    this.llChoseRole = llChoseRole;
    this.tvWorkText = tvWorkText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreationImmediateVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreationImmediateVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root rather than the parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_creation_immediate_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreationImmediateVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast rather than looked up because findChildViewById searches only beneath rootView; a
      // root of the wrong type throws ClassCastException before any child lookup.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      // Lookups stop at the first miss: if llChoseRole is absent, id still holds its value at the
      // break, the message names it, and tvWorkText is never searched.
      id = R.id.ivEditIcon;
      ImageView ivEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEditIcon == null) {
        break missingId;
      }

      id = R.id.llChoseRole;
      LinearLayout llChoseRole = ViewBindings.findChildViewById(rootView, id);
      if (llChoseRole == null) {
        break missingId;
      }

      id = R.id.tvWorkText;
      TextView tvWorkText = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkText == null) {
        break missingId;
      }

      // The second cast returns the same object already held in itemRoot.
      return new ItemCreationImmediateVideoBinding((ConstraintLayout) rootView, itemRoot, ivEditIcon,
          llChoseRole, tvWorkText);
    }
    // Reached only through a break; the resource name of id tells which required view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_plot_explanation_hot layout, whose ConstraintLayout root holds two icons, two
 * line views, two RoundedLinearLayout containers and two text views. Either inflate overload
 * inflates the layout and passes the result to bind, and bind can also wrap a view that already
 * exists. bind checks the eight children in a fixed order and throws a NullPointerException naming
 * the first id that is absent. When bind succeeds, every public field refers to a live child of
 * the root.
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

public final class ItemPlotExplanationHotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root once and uses it for both.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView ivEditIcon;

  @NonNull
  public final ImageView ivSelectedIcon;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  /**
   * The lookup result is assigned to a RoundedLinearLayout variable, so the layout must use that
   * class, or a subclass, for this id; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedLinearLayout llCRoleColor;

  @NonNull
  public final RoundedLinearLayout llChoseRole;

  @NonNull
  public final TextView tvRoleName;

  @NonNull
  public final TextView tvText;

  private ItemPlotExplanationHotBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRoot, @NonNull ImageView ivEditIcon,
      @NonNull ImageView ivSelectedIcon, @NonNull View lineBottom, @NonNull View lineTop,
      @NonNull RoundedLinearLayout llCRoleColor, @NonNull RoundedLinearLayout llChoseRole,
      @NonNull TextView tvRoleName, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivEditIcon = ivEditIcon;
    this.ivSelectedIcon = ivSelectedIcon;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.llCRoleColor = llCRoleColor;
    this.llChoseRole = llChoseRole;
    this.tvRoleName = tvRoleName;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment.
   */
  @NonNull
  public static ItemPlotExplanationHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlotExplanationHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off keeps root as the layout's own root; if the inflater attached
    // it, the parent would be returned instead.
    View root = inflater.inflate(R.layout.item_plot_explanation_hot, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlotExplanationHotBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The root is cast first, so a root of the wrong type fails here before any child is
      // checked.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.ivEditIcon;
      ImageView ivEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEditIcon == null) {
        break missingId;
      }

      id = R.id.ivSelectedIcon;
      ImageView ivSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedIcon == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      // Example: if llCRoleColor is missing, the four earlier ids have already matched, the break
      // leaves id at R.id.llCRoleColor, and the message names it.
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

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemPlotExplanationHotBinding((ConstraintLayout) rootView, itemRoot, ivEditIcon,
          ivSelectedIcon, lineBottom, lineTop, llCRoleColor, llChoseRole, tvRoleName, tvText);
    }
    // Only a break reaches this point, so id always holds the id of the first child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

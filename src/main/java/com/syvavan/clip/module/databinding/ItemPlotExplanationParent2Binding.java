/*
 * Binds the item_plot_explanation_parent2 layout: a ConstraintLayout root with two ImageViews and
 * two TextViews. Both inflate overloads route through bind, which resolves the four children in
 * order and throws a NullPointerException naming the first missing id. The root is reachable both
 * through getRoot and through itemRoot, which are the same object.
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

public final class ItemPlotExplanationParent2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind passes the one cast root into both slots.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivSelectedIcon;

  @NonNull
  public final TextView tvCollapse;

  @NonNull
  public final TextView tvPlotSection;

  private ItemPlotExplanationParent2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRoot, @NonNull ImageView ivArrow,
      @NonNull ImageView ivSelectedIcon, @NonNull TextView tvCollapse,
      @NonNull TextView tvPlotSection) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivArrow = ivArrow;
    this.ivSelectedIcon = ivSelectedIcon;
    this.tvCollapse = tvCollapse;
    this.tvPlotSection = tvPlotSection;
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
  public static ItemPlotExplanationParent2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlotExplanationParent2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here so that root is the layout's own root when bind receives it.
    View root = inflater.inflate(R.layout.item_plot_explanation_parent2, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlotExplanationParent2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Cast before the lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException even if all four children exist.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      // Example: if ivArrow is missing, the block exits on this first check, no later id is looked
      // up, and the message names ivArrow.
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivSelectedIcon;
      ImageView ivSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedIcon == null) {
        break missingId;
      }

      id = R.id.tvCollapse;
      TextView tvCollapse = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapse == null) {
        break missingId;
      }

      id = R.id.tvPlotSection;
      TextView tvPlotSection = ViewBindings.findChildViewById(rootView, id);
      if (tvPlotSection == null) {
        break missingId;
      }

      return new ItemPlotExplanationParent2Binding((ConstraintLayout) rootView, itemRoot, ivArrow,
          ivSelectedIcon, tvCollapse, tvPlotSection);
    }
    // id is always assigned here, since only a break leaves the block without returning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

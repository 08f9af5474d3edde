/*
 * Binds the item_plot_explanation_parent layout: a ConstraintLayout root with one ImageView and
 * two TextViews. Each inflate overload ends in bind, which checks the three children in order. If
 * one is missing, bind throws a NullPointerException that names its id, and on success it returns
 * a binding whose fields are all non-null.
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

public final class ItemPlotExplanationParentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, because bind casts the root once and passes it into both slots.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvCollapse;

  @NonNull
  public final TextView tvPlotSection;

  private ItemPlotExplanationParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRoot, @NonNull ImageView ivArrow,
      @NonNull TextView tvCollapse, @NonNull TextView tvPlotSection) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivArrow = ivArrow;
    this.tvCollapse = tvCollapse;
    this.tvPlotSection = tvPlotSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlotExplanationParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlotExplanationParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept off so that bind receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.item_plot_explanation_parent, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlotExplanationParentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails on this cast before any child is looked up.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvCollapse;
      TextView tvCollapse = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapse == null) {
        break missingId;
      }

      // Checked last, so a layout lacking both tvCollapse and tvPlotSection reports only
      // tvCollapse.
      id = R.id.tvPlotSection;
      TextView tvPlotSection = ViewBindings.findChildViewById(rootView, id);
      if (tvPlotSection == null) {
        break missingId;
      }

      return new ItemPlotExplanationParentBinding((ConstraintLayout) rootView, itemRoot, ivArrow,
          tvCollapse, tvPlotSection);
    }
    // Reached only through a break, so id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

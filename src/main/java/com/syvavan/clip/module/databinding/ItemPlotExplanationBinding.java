/*
 * Wraps the item_plot_explanation layout: a ConstraintLayout root that holds two icons, three
 * plain line views and two text views. Both inflate overloads end in bind, which resolves each
 * child by id in a fixed order. If a child is missing, bind throws a NullPointerException that
 * carries the resource name of the first one it cannot find. The root is exposed twice, through
 * getRoot and through itemRoot, and both refer to the same object.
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

public final class ItemPlotExplanationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, because bind casts the root once and passes it into both
   * constructor slots.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView ivEditIcon;

  @NonNull
  public final ImageView ivSelectedIcon;

  /**
   * Typed as plain View, so bind accepts any view class that carries the line_bottom id in the
   * layout.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineMiddle;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView tvExplanation;

  @NonNull
  public final TextView tvText;

  private ItemPlotExplanationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRoot, @NonNull ImageView ivEditIcon,
      @NonNull ImageView ivSelectedIcon, @NonNull View lineBottom, @NonNull View lineMiddle,
      @NonNull View lineTop, @NonNull TextView tvExplanation, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivEditIcon = ivEditIcon;
    this.ivSelectedIcon = ivSelectedIcon;
    this.lineBottom = lineBottom;
    this.lineMiddle = lineMiddle;
    this.lineTop = lineTop;
    this.tvExplanation = tvExplanation;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and without attaching.
   */
  @NonNull
  public static ItemPlotExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlotExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off here so that root is the layout's own root, not the parent, before
    // it reaches bind.
    View root = inflater.inflate(R.layout.item_plot_explanation, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlotExplanationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child is present.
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

      // The line ids use underscores while the fields use camel case, so renaming an id in the
      // layout means changing the matching R.id reference here.
      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_middle;
      View lineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (lineMiddle == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.tvExplanation;
      TextView tvExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvExplanation == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemPlotExplanationBinding((ConstraintLayout) rootView, itemRoot, ivEditIcon,
          ivSelectedIcon, lineBottom, lineMiddle, lineTop, tvExplanation, tvText);
    }
    // Example: with tvExplanation missing, five lookups pass, id holds R.id.tvExplanation, and the
    // thrown message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

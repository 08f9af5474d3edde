/*
 * Binds the item_plot_rebuild layout to typed view references so callers can reach its views
 * without repeated ID lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up nine required children by ID and builds the binding only when every one is
 * found. itemRoot is not looked up: it is the root itself cast to ConstraintLayout, so itemRoot
 * and getRoot() return the same object. All fields are final, so a binding always points at the
 * one tree it was built from.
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
import com.syvavan.clip.module.view.TimelineImgView;

public final class ItemPlotRebuildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView ivEditIcon;

  @NonNull
  public final ImageView ivReplaceIcon;

  /**
   * The lookup in bind is generic and unchecked. A view with this ID that is not a TimelineImgView
   * fails with ClassCastException at the assignment, not with the missing-view exception.
   */
  @NonNull
  public final TimelineImgView ivWorkIcon;

  @NonNull
  public final TextView tvOriginalText;

  @NonNull
  public final TextView tvRewriteText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewSelect;

  private ItemPlotRebuildBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull View divider,
      @NonNull ConstraintLayout itemRoot, @NonNull ImageView ivEditIcon,
      @NonNull ImageView ivReplaceIcon, @NonNull TimelineImgView ivWorkIcon,
      @NonNull TextView tvOriginalText, @NonNull TextView tvRewriteText, @NonNull TextView tvTime,
      @NonNull View viewSelect) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.divider = divider;
    this.itemRoot = itemRoot;
    this.ivEditIcon = ivEditIcon;
    this.ivReplaceIcon = ivReplaceIcon;
    this.ivWorkIcon = ivWorkIcon;
    this.tvOriginalText = tvOriginalText;
    this.tvRewriteText = tvRewriteText;
    this.tvTime = tvTime;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlotRebuildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have no parent LayoutParams to
    // resolve against until the caller attaches it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlotRebuildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can build LayoutParams for the root,
    // and adding is left to the next step. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_plot_rebuild, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlotRebuildBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the ID just tried. The
    // exception below therefore names the first missing view in lookup order. For example, if
    // clContent is found but divider is not, id equals R.id.divider and the message names divider.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // No lookup or null check is needed here because this is the root, not a child. A root that
      // is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.ivEditIcon;
      ImageView ivEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEditIcon == null) {
        break missingId;
      }

      id = R.id.ivReplaceIcon;
      ImageView ivReplaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReplaceIcon == null) {
        break missingId;
      }

      id = R.id.ivWorkIcon;
      TimelineImgView ivWorkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkIcon == null) {
        break missingId;
      }

      id = R.id.tvOriginalText;
      TextView tvOriginalText = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalText == null) {
        break missingId;
      }

      id = R.id.tvRewriteText;
      TextView tvRewriteText = ViewBindings.findChildViewById(rootView, id);
      if (tvRewriteText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_select;
      View viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null, which is why every field can carry
      // @NonNull.
      return new ItemPlotRebuildBinding((ConstraintLayout) rootView, clContent, divider, itemRoot,
          ivEditIcon, ivReplaceIcon, ivWorkIcon, tvOriginalText, tvRewriteText, tvTime, viewSelect);
    }
    // getResourceName returns the package:type/entry form, so the message shows a readable name
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

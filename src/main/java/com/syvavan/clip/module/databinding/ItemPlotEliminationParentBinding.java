/*
 * Holds typed references to the views of the item_plot_elimination_parent layout: a
 * ConstraintLayout root with two LinearLayout, two ImageView and four TextView children. Both
 * inflate overloads inflate the layout and then hand the root to bind, and bind can also wrap a
 * view that was inflated elsewhere. bind looks up each child by id in a fixed order and stops with
 * a NullPointerException that names the first id it cannot find. A binding that bind does return
 * has every field set and non-null, so callers can read the fields without checks.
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

public final class ItemPlotEliminationParentBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as ConstraintLayout
   * rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnReplace;

  @NonNull
  public final ImageView ivExpandIcon;

  @NonNull
  public final ImageView ivReplaceIcon;

  @NonNull
  public final LinearLayout llExpand;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvReplace;

  @NonNull
  public final TextView tvStoryPart;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so every instance comes from bind, which has already checked each child for null.
   */
  private ItemPlotEliminationParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnReplace, @NonNull ImageView ivExpandIcon,
      @NonNull ImageView ivReplaceIcon, @NonNull LinearLayout llExpand,
      @NonNull TextView tvExpand, @NonNull TextView tvReplace, @NonNull TextView tvStoryPart,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnReplace = btnReplace;
    this.ivExpandIcon = ivExpandIcon;
    this.ivReplaceIcon = ivReplaceIcon;
    this.llExpand = llExpand;
    this.tvExpand = tvExpand;
    this.tvReplace = tvReplace;
    this.tvStoryPart = tvStoryPart;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent to build layout params
   * from until the view is added somewhere.
   */
  @NonNull
  public static ItemPlotEliminationParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlotEliminationParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built from it, but attachment is always
    // false here and done by hand below; this keeps root as the inflated layout root instead of
    // the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.item_plot_elimination_parent, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlotEliminationParentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Example: if tvExpand is absent, the first four lookups succeed, id still holds R.id.tvExpand
    // when the break fires, and the message after the block names that id.
    missingId: {
      id = R.id.btnReplace;
      LinearLayout btnReplace = ViewBindings.findChildViewById(rootView, id);
      if (btnReplace == null) {
        break missingId;
      }

      id = R.id.ivExpandIcon;
      ImageView ivExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandIcon == null) {
        break missingId;
      }

      id = R.id.ivReplaceIcon;
      ImageView ivReplaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReplaceIcon == null) {
        break missingId;
      }

      id = R.id.llExpand;
      LinearLayout llExpand = ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      id = R.id.tvExpand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tvReplace;
      TextView tvReplace = ViewBindings.findChildViewById(rootView, id);
      if (tvReplace == null) {
        break missingId;
      }

      id = R.id.tvStoryPart;
      TextView tvStoryPart = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryPart == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a missing child is reported
      // before a root of the wrong type would fail with ClassCastException.
      return new ItemPlotEliminationParentBinding((ConstraintLayout) rootView, btnReplace,
          ivExpandIcon, ivReplaceIcon, llExpand, tvExpand, tvReplace, tvStoryPart, tvTime);
    }
    // Reached only through a break, so id is always assigned; it is turned into its full resource
    // name to give a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

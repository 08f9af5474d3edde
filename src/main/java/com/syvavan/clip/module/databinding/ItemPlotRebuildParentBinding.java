/*
 * Binds the item_plot_rebuild_parent layout to typed view references. Both inflate overloads
 * inflate the layout and then call bind. bind looks up eight required children under the root and
 * stops at the first one that is absent. itemRoot is the root itself cast to ConstraintLayout, so
 * it and getRoot() are the same object. Each field is final and fixed at construction.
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

public final class ItemPlotRebuildParentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnReplace;

  @NonNull
  public final ConstraintLayout itemRoot;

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

  private ItemPlotRebuildParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnReplace, @NonNull ConstraintLayout itemRoot,
      @NonNull ImageView ivExpandIcon, @NonNull ImageView ivReplaceIcon,
      @NonNull LinearLayout llExpand, @NonNull TextView tvExpand, @NonNull TextView tvReplace,
      @NonNull TextView tvStoryPart, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnReplace = btnReplace;
    this.itemRoot = itemRoot;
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

  @NonNull
  public static ItemPlotRebuildParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlotRebuildParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with attach false lets LayoutParams come from the parent
    // while adding stays conditional. A null parent combined with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_plot_rebuild_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlotRebuildParentBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup jumps past this block with id set to the ID that failed. If btnReplace
    // is found but ivExpandIcon is not, the message names ivExpandIcon.
    missingId: {
      id = R.id.btnReplace;
      LinearLayout btnReplace = ViewBindings.findChildViewById(rootView, id);
      if (btnReplace == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the lookups below only look beneath the
      // root. A non-ConstraintLayout root throws ClassCastException at this point.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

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

      // Reached only when all eight lookups succeeded, so no field is ever null.
      return new ItemPlotRebuildParentBinding((ConstraintLayout) rootView, btnReplace, itemRoot,
          ivExpandIcon, ivReplaceIcon, llExpand, tvExpand, tvReplace, tvStoryPart, tvTime);
    }
    // Turns the integer ID left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

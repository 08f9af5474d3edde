/*
 * Gives typed access to the item_plot_elimination layout: three icons and a text label inside a
 * ConstraintLayout root. inflate builds the layout and calls bind, and bind alone serves roots
 * created elsewhere. Unlike the other child fields, itemRoot is not looked up by id; it is the
 * root view itself, so itemRoot and getRoot return the same object. bind then resolves ivEditIcon,
 * ivReplaceIcon, ivWorkIcon and tvWorkText in that order and throws on the first one absent.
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

/**
 * 剧情剔除。
 */
public final class ItemPlotEliminationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed publicly under its own name.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView ivEditIcon;

  @NonNull
  public final ImageView ivReplaceIcon;

  @NonNull
  public final ImageView ivWorkIcon;

  @NonNull
  public final TextView tvWorkText;

  private ItemPlotEliminationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRoot, @NonNull ImageView ivEditIcon,
      @NonNull ImageView ivReplaceIcon, @NonNull ImageView ivWorkIcon,
      @NonNull TextView tvWorkText) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivEditIcon = ivEditIcon;
    this.ivReplaceIcon = ivReplaceIcon;
    this.ivWorkIcon = ivWorkIcon;
    this.tvWorkText = tvWorkText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlotEliminationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlotEliminationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout params; attaching is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_plot_elimination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlotEliminationBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    missingId: {
      // Casting first means a root that is not a ConstraintLayout fails with ClassCastException
      // before any child lookup, so no missing-id message is produced in that case.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      // Child lookups search under the root only, so the root's own id is never matched here.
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
      ImageView ivWorkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkIcon == null) {
        break missingId;
      }

      id = R.id.tvWorkText;
      TextView tvWorkText = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkText == null) {
        break missingId;
      }

      // This cast repeats the one that set itemRoot and cannot fail once that one succeeded.
      return new ItemPlotEliminationBinding((ConstraintLayout) rootView, itemRoot, ivEditIcon,
          ivReplaceIcon, ivWorkIcon, tvWorkText);
    }
    // id holds the last id assigned before the break; for example, it is ivWorkIcon when the edit
    // and replace icons were found but the work icon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

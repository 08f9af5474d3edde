/*
 * Holds typed references to the views of a layout with a button, two image views, a LinearLayout
 * row, a RecyclerView and two text views. inflate produces the layout and hands its root to bind,
 * which requires all seven views to be present and builds the instance through the private
 * constructor. A missing view ends the lookup and is reported by its resource name in a
 * NullPointerException.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class ActivityDubchangeCaptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView ivWarningIcon;

  @NonNull
  public final LinearLayout llWarning;

  @NonNull
  public final RecyclerView rvTextList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarningText;

  private ActivityDubchangeCaptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ImageView ivBackIcon, @NonNull ImageView ivWarningIcon,
      @NonNull LinearLayout llWarning, @NonNull RecyclerView rvTextList, @NonNull TextView tvTitle,
      @NonNull TextView tvWarningText) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivBackIcon = ivBackIcon;
    this.ivWarningIcon = ivWarningIcon;
    this.llWarning = llWarning;
    this.rvTextList = rvTextList;
    this.tvTitle = tvTitle;
    this.tvWarningText = tvWarningText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDubchangeCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDubchangeCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; attaching is done by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dubchange_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDubchangeCaptionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Lookups run in field order, so when several views are missing only the first, such as
    // btnConfirm, is reported.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivBackIcon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.ivWarningIcon;
      ImageView ivWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWarningIcon == null) {
        break missingId;
      }

      id = R.id.llWarning;
      LinearLayout llWarning = ViewBindings.findChildViewById(rootView, id);
      if (llWarning == null) {
        break missingId;
      }

      id = R.id.rvTextList;
      // The list is only located here; its adapter and layout manager are not set by this class.
      RecyclerView rvTextList = ViewBindings.findChildViewById(rootView, id);
      if (rvTextList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWarningText;
      TextView tvWarningText = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningText == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a ConstraintLayout; any other type
      // throws ClassCastException.
      return new ActivityDubchangeCaptionBinding((ConstraintLayout) rootView, btnConfirm, ivBackIcon,
          ivWarningIcon, llWarning, rvTextList, tvTitle, tvWarningText);
    }
    // Reports the id as a full resource name, so the exception tells which layout entry is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_canvas layout, whose descendants include a RecyclerView and a select-all row,
 * to typed final fields. Both inflate overloads end in bind. bind searches the root for each
 * required id in a fixed order and passes the results, with the root, to the private constructor.
 * If any id is absent, bind throws a NullPointerException naming it instead of returning a
 * binding.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class DialogCanvasBinding implements ViewBinding {
  /**
   * Backs getRoot; bind sets it from the view it was given, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final LinearLayout llSelectAll;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the same FrameLayout as rootView_, not a separately found child.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView textCheck;

  @NonNull
  public final TextView tvBlurTitle;

  private DialogCanvasBinding(@NonNull FrameLayout rootView_, @NonNull ImageView imgCheck,
      @NonNull ImageView ivCancel, @NonNull ImageView ivConfirm,
      @NonNull LinearLayout llSelectAll, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout rootView, @NonNull TextView textCheck, @NonNull TextView tvBlurTitle) {
    this.rootView_ = rootView_;
    this.imgCheck = imgCheck;
    this.ivCancel = ivCancel;
    this.ivConfirm = ivConfirm;
    this.llSelectAll = llSelectAll;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.textCheck = textCheck;
    this.tvBlurTitle = tvBlurTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogCanvasBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root keeps no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is fixed at false. The parent, if any, only shapes
    // layout params, and the addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_canvas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCanvasBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    // Every lookup records its id before searching. A null result breaks here and carries that id
    // to the throw. For example, a layout without textCheck ends with id = R.id.textCheck after
    // the five earlier views were found.
    missingId: {
      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.llSelectAll;
      LinearLayout llSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAll == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast instead of searched for. A root of another type fails here with
      // ClassCastException, but only if no earlier lookup has already broken out.
      FrameLayout rootView2 = (FrameLayout) rootView;

      id = R.id.textCheck;
      TextView textCheck = ViewBindings.findChildViewById(rootView, id);
      if (textCheck == null) {
        break missingId;
      }

      id = R.id.tvBlurTitle;
      TextView tvBlurTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBlurTitle == null) {
        break missingId;
      }

      return new DialogCanvasBinding((FrameLayout) rootView, imgCheck, ivCancel, ivConfirm,
          llSelectAll, recyclerView, rootView2, textCheck, tvBlurTitle);
    }
    // Converts the id to its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

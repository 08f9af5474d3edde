/*
 * Binds the bottom_sheet_cover_picker layout: a confirm ImageView, a RecyclerView and a title
 * TextView under a ConstraintLayout root. Either inflate overload builds the tree and calls bind,
 * which uses the root directly as clCoverPicker and resolves the three children by id. A child
 * that cannot be found makes bind throw with the name of that id.
 */
package com.syvavan.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.photoedit.R;

public final class BottomSheetCoverPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id but set to the root view itself, so it and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout clCoverPicker;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final RecyclerView rvCovers;

  @NonNull
  public final TextView tvCoverTitle;

  private BottomSheetCoverPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCoverPicker, @NonNull ImageView ivConfirm,
      @NonNull RecyclerView rvCovers, @NonNull TextView tvCoverTitle) {
    this.rootView = rootView;
    this.clCoverPicker = clCoverPicker;
    this.ivConfirm = ivConfirm;
    this.rvCovers = rvCovers;
    this.tvCoverTitle = tvCoverTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCoverPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCoverPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attachToParent is passed as false; the
    // explicit addView below does the attaching, and needs a non-null parent when asked to.
    View root = inflater.inflate(R.layout.bottom_sheet_cover_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCoverPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root first means a root of another type fails with ClassCastException even
      // when all children exist.
      ConstraintLayout clCoverPicker = (ConstraintLayout) rootView;

      id = R.id.ivConfirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.rvCovers;
      RecyclerView rvCovers = ViewBindings.findChildViewById(rootView, id);
      if (rvCovers == null) {
        break missingId;
      }

      id = R.id.tvCoverTitle;
      TextView tvCoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverTitle == null) {
        break missingId;
      }

      return new BottomSheetCoverPickerBinding((ConstraintLayout) rootView, clCoverPicker,
          ivConfirm, rvCovers, tvCoverTitle);
    }
    // id holds the last id tried; if ivConfirm is found but rvCovers is not, id is R.id.rvCovers
    // and the message ends with id/rvCovers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

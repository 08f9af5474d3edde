/*
 * Binds the bottom_sheet_border_picker layout: a confirm ImageView, a RecyclerView and a title
 * TextView inside a ConstraintLayout root. inflate creates the tree and passes it to bind, which
 * takes the root as is and resolves the three children by id, throwing with the name of the first
 * id it cannot find.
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

public final class BottomSheetBorderPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field, so both references point
   * to one view.
   */
  @NonNull
  public final ConstraintLayout clBorderPicker;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final RecyclerView rvBorders;

  @NonNull
  public final TextView tvBorderTitle;

  private BottomSheetBorderPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBorderPicker, @NonNull ImageView ivConfirm,
      @NonNull RecyclerView rvBorders, @NonNull TextView tvBorderTitle) {
    this.rootView = rootView;
    this.clBorderPicker = clBorderPicker;
    this.ivConfirm = ivConfirm;
    this.rvBorders = rvBorders;
    this.tvBorderTitle = tvBorderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBorderPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBorderPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the layout root, not parent; parent only
    // lends layout params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_border_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBorderPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-id check runs.
      ConstraintLayout clBorderPicker = (ConstraintLayout) rootView;

      id = R.id.ivConfirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.rvBorders;
      RecyclerView rvBorders = ViewBindings.findChildViewById(rootView, id);
      if (rvBorders == null) {
        break missingId;
      }

      id = R.id.tvBorderTitle;
      TextView tvBorderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBorderTitle == null) {
        break missingId;
      }

      // rootView is cast again here and passed twice, once as the private root and once as
      // clBorderPicker.
      return new BottomSheetBorderPickerBinding((ConstraintLayout) rootView, clBorderPicker,
          ivConfirm, rvBorders, tvBorderTitle);
    }
    // Reached only through a break, when id is that of ivConfirm, rvBorders or tvBorderTitle,
    // whichever was checked first and came back null; the name has the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

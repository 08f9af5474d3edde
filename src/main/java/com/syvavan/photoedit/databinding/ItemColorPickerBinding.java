/*
 * Wraps one color-picker item layout: a FrameLayout root holding a nested FrameLayout and an
 * ImageView. bind finds both by id beneath the root and throws a NullPointerException that names
 * the first one missing. The inflate methods only inflate the layout and delegate to bind.
 */
package com.syvavan.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.photoedit.R;

public final class ItemColorPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike flFontItem in the font bindings, this view is found by id lookup beneath the root, so
   * it is a different view from getRoot().
   */
  @NonNull
  public final FrameLayout flColorItem;

  @NonNull
  public final ImageView viewColor;

  private ItemColorPickerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flColorItem, @NonNull ImageView viewColor) {
    this.rootView = rootView;
    this.flColorItem = flColorItem;
    this.viewColor = viewColor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind always receives the item's own root; attaching happens
    // afterwards only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorPickerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // If flColorItem is missing, viewColor is never looked up and the message names flColorItem.
      id = R.id.flColorItem;
      FrameLayout flColorItem = ViewBindings.findChildViewById(rootView, id);
      if (flColorItem == null) {
        break missingId;
      }

      id = R.id.viewColor;
      ImageView viewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewColor == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemColorPickerBinding((FrameLayout) rootView, flColorItem, viewColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

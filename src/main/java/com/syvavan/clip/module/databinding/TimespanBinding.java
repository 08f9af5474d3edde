/*
 * Wraps the timespan layout and exposes its left and right handle images and a shadow view as
 * final fields. Both inflate overloads end in bind, which looks up the three children by id in
 * order. bind returns a binding only when all three are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class TimespanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leftHandle;

  @NonNull
  public final ImageView rightHandle;

  /**
   * Declared as plain View, so any view class with id timeSpanShadow satisfies bind.
   */
  @NonNull
  public final View timeSpanShadow;

  /**
   * Private, so every instance comes from bind with all three children already checked for null.
   */
  private TimespanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leftHandle,
      @NonNull ImageView rightHandle, @NonNull View timeSpanShadow) {
    this.rootView = rootView;
    this.leftHandle = leftHandle;
    this.rightHandle = rightHandle;
    this.timeSpanShadow = timeSpanShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimespanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimespanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; addView does the attaching when the flag is true, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.timespan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimespanBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // If both handles are missing, only leftHandle is named, since it is looked up first.
      id = R.id.leftHandle;
      ImageView leftHandle = ViewBindings.findChildViewById(rootView, id);
      if (leftHandle == null) {
        break missingId;
      }

      id = R.id.rightHandle;
      ImageView rightHandle = ViewBindings.findChildViewById(rootView, id);
      if (rightHandle == null) {
        break missingId;
      }

      id = R.id.timeSpanShadow;
      View timeSpanShadow = ViewBindings.findChildViewById(rootView, id);
      if (timeSpanShadow == null) {
        break missingId;
      }

      // The root is cast, not found by id, so a layout whose top view is not a RelativeLayout
      // fails here with ClassCastException.
      return new TimespanBinding((RelativeLayout) rootView, leftHandle, rightHandle,
          timeSpanShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

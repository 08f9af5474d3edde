/*
 * Binds the popup_color_all_picker layout: a LinearLayout root holding a FrameLayout and a
 * RecyclerView. Callers either use the two inflate overloads, which both pass the new view to
 * bind, or call bind directly on a view they already inflated. bind checks frame_close before
 * recycler and throws a NullPointerException on the first one absent.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

/**
 * 全部颜色选择
 */
public final class PopupColorAllPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameClose;

  @NonNull
  public final RecyclerView recycler;

  private PopupColorAllPickerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameClose, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.frameClose = frameClose;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupColorAllPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupColorAllPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the parent only supplies layout params
    // until addView attaches the root.
    View root = inflater.inflate(R.layout.popup_color_all_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupColorAllPickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set, for the error below.
    int id;
    missingId: {
      // If both ids are absent, only frame_close is reported, because the lookup order stops at
      // the first null.
      id = R.id.frame_close;
      FrameLayout frameClose = ViewBindings.findChildViewById(rootView, id);
      if (frameClose == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new PopupColorAllPickerBinding((LinearLayout) rootView, frameClose, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

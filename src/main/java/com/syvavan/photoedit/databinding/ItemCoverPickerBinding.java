/*
 * Wraps one cover-picker item layout: a FrameLayout root, also exposed as flCoverItem, with a
 * RoundedImageView from the libcore view package beneath it. Inflation always ends in bind. bind
 * resolves that one child and throws a NullPointerException naming its id if it is absent.
 */
package com.syvavan.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.libcore.view.RoundedImageView;
import com.syvavan.photoedit.R;

public final class ItemCoverPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout flCoverItem;

  @NonNull
  public final RoundedImageView ivCover;

  private ItemCoverPickerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCoverItem, @NonNull RoundedImageView ivCover) {
    this.rootView = rootView;
    this.flCoverItem = flCoverItem;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoverPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's XML layout_* attributes are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoverPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and attaching is done separately afterwards.
    View root = inflater.inflate(R.layout.item_cover_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoverPickerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // A root that is not a FrameLayout throws ClassCastException here, before the lookup.
      FrameLayout flCoverItem = (FrameLayout) rootView;

      id = R.id.ivCover;
      // The generic lookup result is assigned to a RoundedImageView, so a view of another type
      // under this id throws ClassCastException.
      RoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      return new ItemCoverPickerBinding((FrameLayout) rootView, flCoverItem, ivCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

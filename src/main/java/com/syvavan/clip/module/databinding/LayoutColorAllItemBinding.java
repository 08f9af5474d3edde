/*
 * Wraps the layout_color_all_item layout, whose FrameLayout root must contain one ImageView child.
 * inflate builds the tree and calls bind, which looks up that child and either returns the holder
 * or throws naming the missing ID.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class LayoutColorAllItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgColor;

  private LayoutColorAllItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgColor) {
    this.rootView = rootView;
    this.imgColor = imgColor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutColorAllItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the label's break can only mean img_color was absent.
    missingId: {
      id = R.id.img_color;
      ImageView imgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgColor == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind fails on a view whose root has another type.
      return new LayoutColorAllItemBinding((FrameLayout) rootView, imgColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutColorAllItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutColorAllItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; the view is added to parent afterward only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_color_all_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Wraps the item_timeline_srt_item layout, a LinearLayout root with two required LinearLayout
 * children, linear_img and linear_srt. inflate passes the new root to bind, which looks both up in
 * that order and either builds the binding or throws naming the first one absent.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class ItemTimelineSrtItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearImg;

  @NonNull
  public final LinearLayout linearSrt;

  private ItemTimelineSrtItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearImg, @NonNull LinearLayout linearSrt) {
    this.rootView = rootView;
    this.linearImg = linearImg;
    this.linearSrt = linearSrt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineSrtItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineSrtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater; a true flag then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_timeline_srt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineSrtItemBinding bind(@NonNull View rootView) {
    // Each lookup assigns id first, so when both children are absent the message names linear_img,
    // the first one checked.
    int id;
    missingId: {
      id = R.id.linear_img;
      LinearLayout linearImg = ViewBindings.findChildViewById(rootView, id);
      if (linearImg == null) {
        break missingId;
      }

      id = R.id.linear_srt;
      LinearLayout linearSrt = ViewBindings.findChildViewById(rootView, id);
      if (linearSrt == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemTimelineSrtItemBinding((LinearLayout) rootView, linearImg, linearSrt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

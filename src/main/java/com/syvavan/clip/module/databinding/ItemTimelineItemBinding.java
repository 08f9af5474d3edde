/*
 * Wraps the item_timeline_item layout, whose root is a LinearLayout holding two required
 * LinearLayout children, linear_img and linear_srt. inflate builds the tree and hands it to bind,
 * which returns a binding only if both are found and otherwise throws naming the missing ID.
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

public final class ItemTimelineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearImg;

  @NonNull
  public final LinearLayout linearSrt;

  private ItemTimelineItemBinding(@NonNull LinearLayout rootView,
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
  public static ItemTimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_timeline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so the throw can report which one failed; if linear_img is present
    // but linear_srt is not, id ends as R.id.linear_srt.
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

      // The cast requires the root passed to bind to be a LinearLayout.
      return new ItemTimelineItemBinding((LinearLayout) rootView, linearImg, linearSrt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

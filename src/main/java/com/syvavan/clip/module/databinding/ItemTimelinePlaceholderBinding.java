/*
 * Wraps the item_timeline_placeholder layout. inflate builds it, and bind checks for the one
 * required child, img_header, then returns a binding or throws with that ID's name.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class ItemTimelinePlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgHeader;

  /**
   * Refers to the same object as the root, not to a separate child.
   */
  @NonNull
  public final LinearLayout layoutMain;

  private ItemTimelinePlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgHeader, @NonNull LinearLayout layoutMain) {
    this.rootView = rootView;
    this.imgHeader = imgHeader;
    this.layoutMain = layoutMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelinePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelinePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_timeline_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelinePlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_header;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      // layoutMain is the root view itself, so it is cast rather than looked up; findChildViewById
      // searches only the root's descendants and would not match the root.
      LinearLayout layoutMain = (LinearLayout) rootView;

      return new ItemTimelinePlaceholderBinding((LinearLayout) rootView, imgHeader, layoutMain);
    }
    // img_header is the only lookup that can fail, so a missing view always reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

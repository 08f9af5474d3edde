/*
 * Binds the view_detail_color layout, whose FrameLayout root must contain a FrameLayout descendant
 * with the ID select. bind performs that single lookup and either builds the binding or throws a
 * NullPointerException naming select. Both inflate overloads end in bind.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class ViewDetailColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found below the root, so the root itself cannot satisfy this lookup even though both are
   * FrameLayouts.
   */
  @NonNull
  public final FrameLayout select;

  private ViewDetailColorBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout select) {
    this.rootView = rootView;
    this.select = select;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below, and with attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_detail_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailColorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.select;
      FrameLayout select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      return new ViewDetailColorBinding((FrameLayout) rootView, select);
    }
    // Reached only when the lookup fails; id then holds R.id.select, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_font_dark layout. Unlike loading, txt_download and txt_name, the frame field is
 * not looked up: bind casts the root itself to FrameLayout, so frame and getRoot() return the same
 * view. The three descendant lookups run in that order, and a missing one aborts with a
 * NullPointerException naming its ID.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.syvavan.libcore.view.CustomLoadingIndicator;

public final class ViewFontDarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; it comes from the root cast in bind, not from an ID lookup.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final CustomLoadingIndicator loading;

  @NonNull
  public final ImageView txtDownload;

  @NonNull
  public final TextView txtName;

  private ViewFontDarkBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull CustomLoadingIndicator loading, @NonNull ImageView txtDownload, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.frame = frame;
    this.loading = loading;
    this.txtDownload = txtDownload;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFontDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFontDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView below throws.
    View root = inflater.inflate(R.layout.view_font_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFontDarkBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    FrameLayout frame = (FrameLayout) rootView;

    // This cast runs before any lookup, so a root that is not a FrameLayout throws
    // ClassCastException even when every descendant exists.
    int id;
    missingId: {
      id = R.id.loading;
      // The view with ID loading must be a CustomLoadingIndicator, or this assignment throws
      // ClassCastException.
      CustomLoadingIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.txt_download;
      ImageView txtDownload = ViewBindings.findChildViewById(rootView, id);
      if (txtDownload == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // This repeats the earlier cast on the same object, so by this point it cannot fail.
      return new ViewFontDarkBinding((FrameLayout) rootView, frame, loading, txtDownload, txtName);
    }
    // Reached only through a break, with id naming the first of the three lookups that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_picture layout: inflate inflates it, and bind pulls out an ImageView and a
 * PhotoView by id. If either id is not found, bind throws NullPointerException naming that id. The
 * FrameLayout root is stored twice: privately for getRoot, and publicly as root.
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
import com.luck.picture.lib.photoview.PhotoView;

public final class ActivityPictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivRealImage;

  @NonNull
  public final PhotoView previewImage;

  /**
   * Same object as rootView; bind casts the root view instead of looking it up.
   */
  @NonNull
  public final FrameLayout root;

  private ActivityPictureBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivRealImage,
      @NonNull PhotoView previewImage, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.ivRealImage = ivRealImage;
    this.previewImage = previewImage;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens separately below, and that
    // call throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivRealImage;
      ImageView ivRealImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRealImage == null) {
        break missingId;
      }

      // The field name differs from the resource id: this lookup uses preview_image.
      id = R.id.preview_image;
      PhotoView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // A cast rather than a lookup, so a root that is not a FrameLayout throws
      // ClassCastException.
      FrameLayout root = (FrameLayout) rootView;

      return new ActivityPictureBinding((FrameLayout) rootView, ivRealImage, previewImage, root);
    }
    // Reports only the first id that failed: ivRealImage is checked before preview_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

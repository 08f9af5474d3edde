/*
 * Holds typed references to the views of the item_video_clip layout: a RoundedImageView, a
 * CustomLoadingIndicator and a TextView under a ConstraintLayout root. Either inflate overload
 * builds the tree and hands its root to bind, or bind can be called directly on an existing tree.
 * bind resolves each view by id and throws if any is absent, so a returned instance has every
 * field set.
 */
package com.syvavan.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.libcore.view.CustomLoadingIndicator;
import com.syvavan.libcore.view.RoundedImageView;
import com.syvavan.live.R;

public final class ItemVideoClipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivThumbnail;

  @NonNull
  public final CustomLoadingIndicator progressLoading;

  @NonNull
  public final TextView tvError;

  private ItemVideoClipBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivThumbnail, @NonNull CustomLoadingIndicator progressLoading,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.progressLoading = progressLoading;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so parent only supplies layout params and the result is
    // the layout root rather than the parent, then attaches by hand; passing true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_video_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoClipBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id not found, so the
    // exception names the first missing view in lookup order.
    missingId: {
      id = R.id.ivThumbnail;
      RoundedImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      CustomLoadingIndicator progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ItemVideoClipBinding((ConstraintLayout) rootView, ivThumbnail, progressLoading,
          tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

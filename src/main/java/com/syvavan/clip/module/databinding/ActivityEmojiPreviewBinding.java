/*
 * Holds typed references to the views of a layout with a top bar, a preview image and a replace
 * button. bind checks five child views by id and builds the instance. clStickerPreviewRoot is not
 * looked up; it is the root itself, so that field and getRoot return the same object. The first
 * missing child stops the lookup and is reported by its resource name in a NullPointerException.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class ActivityEmojiPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReplace;

  /**
   * The same view as rootView, exposed under its layout id.
   */
  @NonNull
  public final ConstraintLayout clStickerPreviewRoot;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivStickerPreview;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final TextView tvTitle;

  private ActivityEmojiPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnReplace, @NonNull ConstraintLayout clStickerPreviewRoot,
      @NonNull ImageView ivBack, @NonNull ImageView ivStickerPreview,
      @NonNull RelativeLayout rlTopBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnReplace = btnReplace;
    this.clStickerPreviewRoot = clStickerPreviewRoot;
    this.ivBack = ivBack;
    this.ivStickerPreview = ivStickerPreview;
    this.rlTopBar = rlTopBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmojiPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmojiPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_emoji_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmojiPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Checks follow field order and skip the root entry, so the first missing view among
    // btnReplace, ivBack, ivStickerPreview, rlTopBar and tvTitle is the one reported.
    missingId: {
      id = R.id.btnReplace;
      Button btnReplace = ViewBindings.findChildViewById(rootView, id);
      if (btnReplace == null) {
        break missingId;
      }

      // The root carries this id, so it is taken directly, with no lookup and no missing-view
      // check. findChildViewById searches only below the root, so it would not find this view.
      ConstraintLayout clStickerPreviewRoot = (ConstraintLayout) rootView;

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivStickerPreview;
      ImageView ivStickerPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerPreview == null) {
        break missingId;
      }

      id = R.id.rlTopBar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityEmojiPreviewBinding((ConstraintLayout) rootView, btnReplace,
          clStickerPreviewRoot, ivBack, ivStickerPreview, rlTopBar, tvTitle);
    }
    // The message carries the full package:id/entry name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_subtitle_removal layout: a ConstraintLayout root with a toolbar, a video
 * preview area, cover and play images, and a save button. The inflate overloads inflate without
 * attaching, add the root to the parent when asked, and then call bind. bind resolves eight ids in
 * a fixed order. It either builds the binding or throws NullPointerException naming the first
 * missing id. clRemoveSubtitleRoot and getRoot both give back the root view itself.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

/**
 * The constructor is private, so bind is the only factory, and it runs only after every lookup
 * succeeds.
 */
public final class ActivitySubtitleRemovalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSave;

  /**
   * Not a looked-up child: bind sets it by casting the root, so it is the same view getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clRemoveSubtitleRoot;

  @NonNull
  public final FrameLayout flToolbar;

  @NonNull
  public final FrameLayout flVideoPreview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final TextView tvTitle;

  private ActivitySubtitleRemovalBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSave, @NonNull ConstraintLayout clRemoveSubtitleRoot,
      @NonNull FrameLayout flToolbar, @NonNull FrameLayout flVideoPreview, @NonNull ImageView ivBack,
      @NonNull ImageView ivPlay, @NonNull ImageView ivVideoCover,
      @NonNull RelativeLayout rlToolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clRemoveSubtitleRoot = clRemoveSubtitleRoot;
    this.flToolbar = flToolbar;
    this.flVideoPreview = flVideoPreview;
    this.ivBack = ivBack;
    this.ivPlay = ivPlay;
    this.ivVideoCover = ivVideoCover;
    this.rlToolbar = rlToolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubtitleRemovalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params are not derived from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubtitleRemovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens below, where a null parent
    // with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_subtitle_removal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubtitleRemovalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order matters for errors. btnSave is checked first, so its absence is reported even
      // if later views are also missing.
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // This cast sits after the btnSave lookup. A root of the wrong type fails here with
      // ClassCastException only if btnSave was found.
      ConstraintLayout clRemoveSubtitleRoot = (ConstraintLayout) rootView;

      id = R.id.flToolbar;
      FrameLayout flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }

      id = R.id.flVideoPreview;
      FrameLayout flVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (flVideoPreview == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivVideoCover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups have returned a view.
      return new ActivitySubtitleRemovalBinding((ConstraintLayout) rootView, btnSave,
          clRemoveSubtitleRoot, flToolbar, flVideoPreview, ivBack, ivPlay, ivVideoCover, rlToolbar,
          tvTitle);
    }
    // Converts the id left over from the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

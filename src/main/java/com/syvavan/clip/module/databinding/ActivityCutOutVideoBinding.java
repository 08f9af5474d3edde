/*
 * Holds typed references to the views of the cut-out-video layout. Either inflate overload
 * produces the layout and passes its root to bind, which looks up ten required views by id and
 * builds the instance through the private constructor. Lookup stops at the first missing view and
 * turns its id into a NullPointerException that names it. A layout edit that drops or renames one
 * of these ids therefore fails when the screen is bound, not later when the view is used.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.view.FyLiveWindow;
import com.syvavan.clip.module.view.timelineEditor.NvsTimelineEditor;

public final class ActivityCutOutVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final FrameLayout flVideoPlayer;

  @NonNull
  public final ImageView imageViewPlay;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final NvsTimelineEditor ivThumbnail;

  @NonNull
  public final FyLiveWindow liveWindow;

  @NonNull
  public final TextView tvInstructions;

  @NonNull
  public final TextView tvSelectedDuration;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalDuration;

  private ActivityCutOutVideoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull FrameLayout flVideoPlayer, @NonNull ImageView imageViewPlay,
      @NonNull ImageView ivBackButton, @NonNull NvsTimelineEditor ivThumbnail,
      @NonNull FyLiveWindow liveWindow, @NonNull TextView tvInstructions,
      @NonNull TextView tvSelectedDuration, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalDuration) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.flVideoPlayer = flVideoPlayer;
    this.imageViewPlay = imageViewPlay;
    this.ivBackButton = ivBackButton;
    this.ivThumbnail = ivThumbnail;
    this.liveWindow = liveWindow;
    this.tvInstructions = tvInstructions;
    this.tvSelectedDuration = tvSelectedDuration;
    this.tvTitle = tvTitle;
    this.tvTotalDuration = tvTotalDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCutOutVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root has no parent to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCutOutVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it. The inflater is told
    // not to attach, and attaching is done by hand below, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_cut_out_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so both paths apply the same missing-view
    // checks.
    return bind(root);
  }

  @NonNull
  public static ActivityCutOutVideoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Views are checked in the order listed, so when several are missing the exception names the
    // earliest one, for example btnConfirm before tvTitle.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.flVideoPlayer;
      FrameLayout flVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (flVideoPlayer == null) {
        break missingId;
      }

      id = R.id.imageViewPlay;
      ImageView imageViewPlay = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlay == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      NvsTimelineEditor ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.liveWindow;
      FyLiveWindow liveWindow = ViewBindings.findChildViewById(rootView, id);
      if (liveWindow == null) {
        break missingId;
      }

      id = R.id.tvInstructions;
      TextView tvInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructions == null) {
        break missingId;
      }

      id = R.id.tvSelectedDuration;
      TextView tvSelectedDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDuration == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalDuration;
      TextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCutOutVideoBinding((ConstraintLayout) rootView, btnConfirm, flVideoPlayer,
          imageViewPlay, ivBackButton, ivThumbnail, liveWindow, tvInstructions, tvSelectedDuration,
          tvTitle, tvTotalDuration);
    }
    // getResourceName gives the full package:id/entry form, so the message shows exactly which id
    // to restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

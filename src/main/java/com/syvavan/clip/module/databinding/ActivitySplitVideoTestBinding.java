/*
 * Binds the activity_split_video_test layout, whose LinearLayout root holds a start button, a
 * progress bar and three text views. inflate inflates without attaching, adds the root to the
 * parent when asked, and passes the root to bind. bind resolves the five ids in order and throws
 * NullPointerException naming the first one it cannot find.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class ActivitySplitVideoTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStartSplit;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvInputPath;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvResult;

  /**
   * Private, so instances come only from bind, and only once all five views have been found.
   */
  private ActivitySplitVideoTestBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnStartSplit, @NonNull ProgressBar progressBar,
      @NonNull TextView tvInputPath, @NonNull TextView tvProgress, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.btnStartSplit = btnStartSplit;
    this.progressBar = progressBar;
    this.tvInputPath = tvInputPath;
    this.tvProgress = tvProgress;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplitVideoTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplitVideoTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is done below, so a null parent with
    // attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_split_video_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplitVideoTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource ids are snake_case while the fields are camelCase. For example,
      // btn_start_split is stored as btnStartSplit.
      id = R.id.btn_start_split;
      Button btnStartSplit = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSplit == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_input_path;
      TextView tvInputPath = ViewBindings.findChildViewById(rootView, id);
      if (tvInputPath == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is of
      // another type.
      return new ActivitySplitVideoTestBinding((LinearLayout) rootView, btnStartSplit, progressBar,
          tvInputPath, tvProgress, tvResult);
    }
    // The id still holds the value of the lookup that broke out of the block, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

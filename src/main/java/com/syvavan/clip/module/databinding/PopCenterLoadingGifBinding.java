/*
 * Wraps the pop_center_loading_gif layout: a LinearLayout root holding a ProgressBar, an ImageView
 * and a TextView. The inflate overloads build the tree and call bind, which finds each child by ID
 * in that order and returns a holder whose fields are all non-null. If a child is missing, bind
 * throws a NullPointerException whose message carries that child's resource name, and no later
 * lookups are made.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class PopCenterLoadingGifBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final ImageView loadview;

  @NonNull
  public final TextView tvTitle;

  private PopCenterLoadingGifBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loadProgress, @NonNull ImageView loadview, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.loadProgress = loadProgress;
    this.loadview = loadview;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCenterLoadingGifBinding bind(@NonNull View rootView) {
    // Tracks the ID under search; after a break it names the first missing child, e.g. tv_title
    // when only that view is absent.
    int id;
    missingId: {
      id = R.id.loadProgress;
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = R.id.loadview;
      ImageView loadview = ViewBindings.findChildViewById(rootView, id);
      if (loadview == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Cast succeeds only when the inflated or supplied root is a LinearLayout.
      return new PopCenterLoadingGifBinding((LinearLayout) rootView, loadProgress, loadview,
          tvTitle);
    }
    // Reached only through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PopCenterLoadingGifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCenterLoadingGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so this method, not the inflater, decides whether the
    // view is added.
    View root = inflater.inflate(R.layout.pop_center_loading_gif, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }
}

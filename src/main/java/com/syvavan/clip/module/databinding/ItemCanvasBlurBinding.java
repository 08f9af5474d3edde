/*
 * Binds a layout with a FrameLayout root to three children, a TextView, a RoundedImageView and an
 * ImageView, held in final fields. Both inflate overloads pass the inflated root into bind. bind
 * resolves the children by id in declaration order and either builds the binding or throws a
 * NullPointerException naming the first id not found.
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
import com.renberia.app.widget.RoundedImageView;

public final class ItemCanvasBlurBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView blurNameTextView;

  @NonNull
  public final RoundedImageView blurPreviewImageView;

  @NonNull
  public final ImageView ivClear;

  /**
   * Only bind constructs this, after it has confirmed that all three children exist.
   */
  private ItemCanvasBlurBinding(@NonNull FrameLayout rootView,
      @NonNull TextView blurNameTextView, @NonNull RoundedImageView blurPreviewImageView,
      @NonNull ImageView ivClear) {
    this.rootView = rootView;
    this.blurNameTextView = blurNameTextView;
    this.blurPreviewImageView = blurPreviewImageView;
    this.ivClear = ivClear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCanvasBlurBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCanvasBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root, not the parent; addView below does the
    // attaching when asked.
    View root = inflater.inflate(R.layout.item_canvas_blur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCanvasBlurBinding bind(@NonNull View rootView) {
    // Tracks the id being searched. With blurPreviewImageView absent, for example, the break
    // leaves id at its value, the message names it, and ivClear is never searched.
    int id;
    missingId: {
      id = R.id.blurNameTextView;
      TextView blurNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (blurNameTextView == null) {
        break missingId;
      }

      id = R.id.blurPreviewImageView;
      RoundedImageView blurPreviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (blurPreviewImageView == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // The cast to FrameLayout comes last, so a wrong root type surfaces as ClassCastException
      // rather than as a missing-view error.
      return new ItemCanvasBlurBinding((FrameLayout) rootView, blurNameTextView,
          blurPreviewImageView, ivClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Provides typed access to the popup_merge layout: a LinearLayout root with one FrameLayout and
 * three LinearLayouts inside it. Both inflate paths finish in bind, which checks the four ids in
 * declaration order. It stops at the first absent one with a NullPointerException, so a returned
 * binding never holds a null field. The private constructor means bind is the sole way to obtain
 * an instance.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class PopupMergeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from frame_title_back; its type is fixed to FrameLayout by the assignment in bind.
   */
  @NonNull
  public final FrameLayout frameTitleBack;

  @NonNull
  public final LinearLayout imgMergeBackward;

  @NonNull
  public final LinearLayout imgMergeForward;

  @NonNull
  public final LinearLayout linearTitleBtn;

  private PopupMergeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameTitleBack, @NonNull LinearLayout imgMergeBackward,
      @NonNull LinearLayout imgMergeForward, @NonNull LinearLayout linearTitleBtn) {
    this.rootView = rootView;
    this.frameTitleBack = frameTitleBack;
    this.imgMergeBackward = imgMergeBackward;
    this.imgMergeForward = imgMergeForward;
    this.linearTitleBtn = linearTitleBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, the inflater builds layout params from it without attaching. addView
    // then attaches only when attachToParent is true, and would throw on a null parent.
    View root = inflater.inflate(R.layout.popup_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMergeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set, for the error below.
    int id;
    missingId: {
      id = R.id.frame_title_back;
      FrameLayout frameTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (frameTitleBack == null) {
        break missingId;
      }

      id = R.id.img_merge_backward;
      LinearLayout imgMergeBackward = ViewBindings.findChildViewById(rootView, id);
      if (imgMergeBackward == null) {
        break missingId;
      }

      id = R.id.img_merge_forward;
      LinearLayout imgMergeForward = ViewBindings.findChildViewById(rootView, id);
      if (imgMergeForward == null) {
        break missingId;
      }

      id = R.id.linear_title_btn;
      LinearLayout linearTitleBtn = ViewBindings.findChildViewById(rootView, id);
      if (linearTitleBtn == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views; the root cast needs a LinearLayout.
      return new PopupMergeBinding((LinearLayout) rootView, frameTitleBack, imgMergeBackward,
          imgMergeForward, linearTitleBtn);
    }
    // id here is the last one assigned before the break, for example img_merge_forward if the
    // first two resolved and it did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

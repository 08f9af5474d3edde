/*
 * Binds the commonlib_dialog_wait layout, whose views include a ProgressView from the kongzue
 * dialog library. inflate builds the tree without attaching it, optionally adds it to a parent,
 * and calls bind. bind resolves six child views by id in a fixed order and stores them with the
 * root RelativeLayout in final public fields. Any absent id stops binding with a
 * NullPointerException naming that id's resource, so no holder is ever built with a null field.
 */
package com.syvavan.libcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.libcore.R;
import com.kongzue.dialog.util.view.ProgressView;

public final class CommonlibDialogWaitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout boxBlur;

  @NonNull
  public final RelativeLayout boxBody;

  @NonNull
  public final RelativeLayout boxProgress;

  @NonNull
  public final RelativeLayout boxTip;

  @NonNull
  public final ProgressView progress;

  @NonNull
  public final TextView txtInfo;

  private CommonlibDialogWaitBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout boxBlur, @NonNull RelativeLayout boxBody,
      @NonNull RelativeLayout boxProgress, @NonNull RelativeLayout boxTip,
      @NonNull ProgressView progress, @NonNull TextView txtInfo) {
    this.rootView = rootView;
    this.boxBlur = boxBlur;
    this.boxBody = boxBody;
    this.boxProgress = boxProgress;
    this.boxTip = boxTip;
    this.progress = progress;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonlibDialogWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonlibDialogWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params based on parent, while
    // keeping the return value the inflated view. Attaching happens on the next lines, which need
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.commonlib_dialog_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonlibDialogWaitBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child view for the error.
    int id;
    // The lookups run box_blur, box_body, box_progress, box_tip, progress, txt_info. If, say,
    // box_tip and txt_info were both absent, the error names box_tip because it is reached first.
    missingId: {
      id = R.id.box_blur;
      RelativeLayout boxBlur = ViewBindings.findChildViewById(rootView, id);
      if (boxBlur == null) {
        break missingId;
      }

      id = R.id.box_body;
      RelativeLayout boxBody = ViewBindings.findChildViewById(rootView, id);
      if (boxBody == null) {
        break missingId;
      }

      id = R.id.box_progress;
      RelativeLayout boxProgress = ViewBindings.findChildViewById(rootView, id);
      if (boxProgress == null) {
        break missingId;
      }

      id = R.id.box_tip;
      RelativeLayout boxTip = ViewBindings.findChildViewById(rootView, id);
      if (boxTip == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a RelativeLayout; another root type throws
      // ClassCastException here after all six children were found.
      return new CommonlibDialogWaitBinding((RelativeLayout) rootView, boxBlur, boxBody,
          boxProgress, boxTip, progress, txtInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

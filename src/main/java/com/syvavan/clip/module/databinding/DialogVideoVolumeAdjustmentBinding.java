/*
 * Holds typed references to the views of the dialog_video_volume_adjustment layout: a FrameLayout
 * root, close and confirm icons, three LinearLayouts and three MySeekBar controls. Callers get an
 * instance from either inflate overload, which inflates the layout and hands the result to bind,
 * or by calling bind on a view tree they already inflated. bind checks the views one at a time and
 * throws with the resource name of the first absent id. Because the constructor is private and
 * only bind calls it, every instance has every field set.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.view.MySeekBar;

public final class DialogVideoVolumeAdjustmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout l2;

  @NonNull
  public final LinearLayout l3;

  @NonNull
  public final MySeekBar seekBar1;

  @NonNull
  public final MySeekBar seekBar2;

  @NonNull
  public final MySeekBar seekBar3;

  private DialogVideoVolumeAdjustmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flRoot, @NonNull ImageView ivClose, @NonNull ImageView ivConfirm,
      @NonNull LinearLayout l1, @NonNull LinearLayout l2, @NonNull LinearLayout l3,
      @NonNull MySeekBar seekBar1, @NonNull MySeekBar seekBar2, @NonNull MySeekBar seekBar3) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
    this.seekBar3 = seekBar3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoVolumeAdjustmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoVolumeAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params from the parent
    // but still return the inflated view rather than the parent; attaching is then done by hand
    // below.
    View root = inflater.inflate(R.layout.dialog_video_volume_adjustment, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoVolumeAdjustmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // flRoot is the root itself, cast rather than looked up, so flRoot and getRoot() return the
      // same view; a root that is not a FrameLayout throws ClassCastException here, before any id
      // is checked.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l3;
      LinearLayout l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.seekBar_1;
      MySeekBar seekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar1 == null) {
        break missingId;
      }

      id = R.id.seekBar_2;
      MySeekBar seekBar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar2 == null) {
        break missingId;
      }

      id = R.id.seekBar_3;
      MySeekBar seekBar3 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar3 == null) {
        break missingId;
      }

      return new DialogVideoVolumeAdjustmentBinding((FrameLayout) rootView, flRoot, ivClose,
          ivConfirm, l1, l2, l3, seekBar1, seekBar2, seekBar3);
    }
    // id still holds the last id tried, which is the missing one; if seekBar_2 is absent, control
    // breaks at that check and getResourceName turns its id into the package:type/name form used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_frame_draw layout, which holds three MySeekBar controls, three LinearLayout
 * rows, two TextViews and close and confirm icons under a FrameLayout root. inflate creates the
 * tree, and bind resolves ten child ids in a fixed order before handing them to the private
 * constructor. The root is exposed both through getRoot and as the public flRoot. Any missing
 * child stops bind with a NullPointerException that names the resource id.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.view.MySeekBar;

public final class DialogFrameDrawBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView; both are set from the cast root in bind.
   */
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

  /**
   * seekBar1 to seekBar3 are found by the ids seekBar_1 to seekBar_3. Searching the layout for the
   * field name will not find the id, because the ids use underscores and the fields do not.
   */
  @NonNull
  public final MySeekBar seekBar1;

  @NonNull
  public final MySeekBar seekBar2;

  @NonNull
  public final MySeekBar seekBar3;

  @NonNull
  public final TextView tvFrame;

  @NonNull
  public final TextView tvInterval;

  private DialogFrameDrawBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull ImageView ivClose, @NonNull ImageView ivConfirm, @NonNull LinearLayout l1,
      @NonNull LinearLayout l2, @NonNull LinearLayout l3, @NonNull MySeekBar seekBar1,
      @NonNull MySeekBar seekBar2, @NonNull MySeekBar seekBar3, @NonNull TextView tvFrame,
      @NonNull TextView tvInterval) {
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
    this.tvFrame = tvFrame;
    this.tvInterval = tvInterval;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFrameDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFrameDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent provide layout params while the returned
    // view stays the layout root.
    View root = inflater.inflate(R.layout.dialog_frame_draw, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFrameDrawBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast, not looked up, because findChildViewById searches only beneath the given
      // view.
      FrameLayout flRoot = (FrameLayout) rootView;

      // The field names are camelCase while these ids use underscores, for example iv_close for
      // ivClose.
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

      id = R.id.tvFrame;
      TextView tvFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvFrame == null) {
        break missingId;
      }

      id = R.id.tvInterval;
      TextView tvInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvInterval == null) {
        break missingId;
      }

      return new DialogFrameDrawBinding((FrameLayout) rootView, flRoot, ivClose, ivConfirm, l1, l2,
          l3, seekBar1, seekBar2, seekBar3, tvFrame, tvInterval);
    }
    // Example: if l2 is missing, l1 has already passed and id holds R.id.l2, so the message names
    // that id. The views after l2 are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the popup_videoadjustment layout and exposes two image views, three LinearLayouts and
 * three MySeekBar sliders as final fields. Both inflate overloads end in bind, which resolves each
 * child by id in a fixed order. bind returns a binding only when all eight are present; otherwise
 * it throws a NullPointerException naming the first missing id. The root is cast to LinearLayout
 * rather than looked up.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.view.MySeekBar;

public final class PopupVideoadjustmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
   * All three sliders are declared as MySeekBar, so the views with ids seekBar_1 to seekBar_3 must
   * be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final MySeekBar seekBar1;

  @NonNull
  public final MySeekBar seekBar2;

  @NonNull
  public final MySeekBar seekBar3;

  /**
   * Private, so instances only come from bind, after every argument has been checked for null.
   */
  private PopupVideoadjustmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivConfirm, @NonNull LinearLayout l1, @NonNull LinearLayout l2,
      @NonNull LinearLayout l3, @NonNull MySeekBar seekBar1, @NonNull MySeekBar seekBar2,
      @NonNull MySeekBar seekBar3) {
    this.rootView = rootView;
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupVideoadjustmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVideoadjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; addView does the attaching when the flag is true, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.popup_videoadjustment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupVideoadjustmentBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Order matters for the error: if iv_close and seekBar_3 are both missing, only iv_close is
      // reported.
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

      // The resource ids use seekBar_1 to seekBar_3 while the fields drop the underscore; a change
      // to the layout ids must be matched here.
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

      // A root that is not a LinearLayout fails at this cast with ClassCastException, not with the
      // missing-view message.
      return new PopupVideoadjustmentBinding((LinearLayout) rootView, ivClose, ivConfirm, l1, l2,
          l3, seekBar1, seekBar2, seekBar3);
    }
    // id holds the value of the lookup that failed, and getResourceName gives its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

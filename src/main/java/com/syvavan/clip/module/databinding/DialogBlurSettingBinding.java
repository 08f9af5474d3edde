/*
 * Wraps the inflated dialog_blur_setting layout and exposes its root FrameLayout and sixteen
 * descendant views as final public fields, so callers reach them without repeated lookups. Either
 * inflate overload builds the view tree and hands its root to bind. bind finds each required view
 * by id and passes them all, with the root, to the private constructor. Every field is set once at
 * construction and never changes. A layout missing any listed id makes bind throw rather than
 * return a partly filled binding.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class DialogBlurSettingBinding implements ViewBinding {
  /**
   * View returned by getRoot; bind fills it with the same view it searched, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ImageView ivBlur;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivMosaic;

  @NonNull
  public final LinearLayout llQuantity;

  @NonNull
  public final LinearLayout lvBlur;

  @NonNull
  public final LinearLayout lvMosaic;

  /**
   * Same FrameLayout object as rootView_, offered as a public field; bind takes it from the root
   * passed in rather than looking it up by id.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SeekBar sbQuantity;

  @NonNull
  public final SeekBar sbStrength;

  @NonNull
  public final TextView tvBlur;

  @NonNull
  public final TextView tvBlurTitle;

  @NonNull
  public final TextView tvMosaic;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvQuantityValue;

  @NonNull
  public final TextView tvStrength;

  @NonNull
  public final TextView tvStrengthValue;

  private DialogBlurSettingBinding(@NonNull FrameLayout rootView_, @NonNull ImageView ivBlur,
      @NonNull ImageView ivCancel, @NonNull ImageView ivConfirm, @NonNull ImageView ivMosaic,
      @NonNull LinearLayout llQuantity, @NonNull LinearLayout lvBlur,
      @NonNull LinearLayout lvMosaic, @NonNull FrameLayout rootView, @NonNull SeekBar sbQuantity,
      @NonNull SeekBar sbStrength, @NonNull TextView tvBlur, @NonNull TextView tvBlurTitle,
      @NonNull TextView tvMosaic, @NonNull TextView tvQuantity, @NonNull TextView tvQuantityValue,
      @NonNull TextView tvStrength, @NonNull TextView tvStrengthValue) {
    this.rootView_ = rootView_;
    this.ivBlur = ivBlur;
    this.ivCancel = ivCancel;
    this.ivConfirm = ivConfirm;
    this.ivMosaic = ivMosaic;
    this.llQuantity = llQuantity;
    this.lvBlur = lvBlur;
    this.lvMosaic = lvMosaic;
    this.rootView = rootView;
    this.sbQuantity = sbQuantity;
    this.sbStrength = sbStrength;
    this.tvBlur = tvBlur;
    this.tvBlurTitle = tvBlurTitle;
    this.tvMosaic = tvMosaic;
    this.tvQuantity = tvQuantity;
    this.tvQuantityValue = tvQuantityValue;
    this.tvStrength = tvStrength;
    this.tvStrengthValue = tvStrengthValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  /**
   * Passing a null parent means the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static DialogBlurSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlurSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the parent only supplies layout params.
    // Attaching happens below through addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_blur_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookups run whether or not the root was just attached to a parent.
    return bind(root);
  }

  @NonNull
  public static DialogBlurSettingBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, and the first null result breaks out of this block
    // with id still holding that view's id. For example, if ivBlur and ivCancel are found but
    // ivConfirm is not, control skips the return and reaches the throw with id = R.id.ivConfirm.
    missingId: {
      id = R.id.ivBlur;
      ImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ivMosaic;
      ImageView ivMosaic = ViewBindings.findChildViewById(rootView, id);
      if (ivMosaic == null) {
        break missingId;
      }

      id = R.id.llQuantity;
      LinearLayout llQuantity = ViewBindings.findChildViewById(rootView, id);
      if (llQuantity == null) {
        break missingId;
      }

      id = R.id.lvBlur;
      LinearLayout lvBlur = ViewBindings.findChildViewById(rootView, id);
      if (lvBlur == null) {
        break missingId;
      }

      id = R.id.lvMosaic;
      LinearLayout lvMosaic = ViewBindings.findChildViewById(rootView, id);
      if (lvMosaic == null) {
        break missingId;
      }

      // The root itself is cast to fill the rootView field rather than searched for. A root that
      // is not a FrameLayout throws ClassCastException here, but only after the seven lookups
      // above have all succeeded.
      FrameLayout rootView2 = (FrameLayout) rootView;

      id = R.id.sbQuantity;
      SeekBar sbQuantity = ViewBindings.findChildViewById(rootView, id);
      if (sbQuantity == null) {
        break missingId;
      }

      id = R.id.sbStrength;
      SeekBar sbStrength = ViewBindings.findChildViewById(rootView, id);
      if (sbStrength == null) {
        break missingId;
      }

      id = R.id.tvBlur;
      TextView tvBlur = ViewBindings.findChildViewById(rootView, id);
      if (tvBlur == null) {
        break missingId;
      }

      id = R.id.tvBlurTitle;
      TextView tvBlurTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBlurTitle == null) {
        break missingId;
      }

      id = R.id.tvMosaic;
      TextView tvMosaic = ViewBindings.findChildViewById(rootView, id);
      if (tvMosaic == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvQuantityValue;
      TextView tvQuantityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantityValue == null) {
        break missingId;
      }

      id = R.id.tvStrength;
      TextView tvStrength = ViewBindings.findChildViewById(rootView, id);
      if (tvStrength == null) {
        break missingId;
      }

      id = R.id.tvStrengthValue;
      TextView tvStrengthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStrengthValue == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null, which is what lets every field
      // keep its @NonNull contract.
      return new DialogBlurSettingBinding((FrameLayout) rootView, ivBlur, ivCancel, ivConfirm,
          ivMosaic, llQuantity, lvBlur, lvMosaic, rootView2, sbQuantity, sbStrength, tvBlur,
          tvBlurTitle, tvMosaic, tvQuantity, tvQuantityValue, tvStrength, tvStrengthValue);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so a missing
    // ivConfirm yields a message ending in id/ivConfirm instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

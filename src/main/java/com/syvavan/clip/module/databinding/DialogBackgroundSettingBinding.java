/*
 * Holds the back button and three icon, row and label views for blur, colour and style options of
 * a background setting dialog whose root is a FrameLayout. inflate builds the view and passes it
 * to bind. bind looks up each child by id and throws with the resource name of the first one
 * missing. The root is kept as the private rootView_ returned by getRoot and as the public
 * rootView field, which are the same object.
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

public final class DialogBackgroundSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCanvasBlur;

  @NonNull
  public final ImageView ivCanvasColor;

  @NonNull
  public final ImageView ivCanvasStyle;

  @NonNull
  public final LinearLayout llCanvasBlur;

  @NonNull
  public final LinearLayout llCanvasColor;

  @NonNull
  public final LinearLayout llCanvasStyle;

  /**
   * Same object as rootView_, the one returned by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvCanvasBlur;

  @NonNull
  public final TextView tvCanvasColor;

  @NonNull
  public final TextView tvCanvasStyle;

  private DialogBackgroundSettingBinding(@NonNull FrameLayout rootView_, @NonNull ImageView ivBack,
      @NonNull ImageView ivCanvasBlur, @NonNull ImageView ivCanvasColor,
      @NonNull ImageView ivCanvasStyle, @NonNull LinearLayout llCanvasBlur,
      @NonNull LinearLayout llCanvasColor, @NonNull LinearLayout llCanvasStyle,
      @NonNull FrameLayout rootView, @NonNull TextView tvCanvasBlur, @NonNull TextView tvCanvasColor,
      @NonNull TextView tvCanvasStyle) {
    this.rootView_ = rootView_;
    this.ivBack = ivBack;
    this.ivCanvasBlur = ivCanvasBlur;
    this.ivCanvasColor = ivCanvasColor;
    this.ivCanvasStyle = ivCanvasStyle;
    this.llCanvasBlur = llCanvasBlur;
    this.llCanvasColor = llCanvasColor;
    this.llCanvasStyle = llCanvasStyle;
    this.rootView = rootView;
    this.tvCanvasBlur = tvCanvasBlur;
    this.tvCanvasColor = tvCanvasColor;
    this.tvCanvasStyle = tvCanvasStyle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogBackgroundSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackgroundSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the view is added to parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_background_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackgroundSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first miss, with id still holding that
      // view's id. If ivCanvasColor is absent, the message names ivCanvasColor and no ll or tv
      // view is searched.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCanvasBlur;
      ImageView ivCanvasBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivCanvasBlur == null) {
        break missingId;
      }

      id = R.id.ivCanvasColor;
      ImageView ivCanvasColor = ViewBindings.findChildViewById(rootView, id);
      if (ivCanvasColor == null) {
        break missingId;
      }

      id = R.id.ivCanvasStyle;
      ImageView ivCanvasStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivCanvasStyle == null) {
        break missingId;
      }

      id = R.id.llCanvasBlur;
      // The row containers are required like the icons; a missing row aborts binding even when its
      // icon and label exist.
      LinearLayout llCanvasBlur = ViewBindings.findChildViewById(rootView, id);
      if (llCanvasBlur == null) {
        break missingId;
      }

      id = R.id.llCanvasColor;
      LinearLayout llCanvasColor = ViewBindings.findChildViewById(rootView, id);
      if (llCanvasColor == null) {
        break missingId;
      }

      id = R.id.llCanvasStyle;
      LinearLayout llCanvasStyle = ViewBindings.findChildViewById(rootView, id);
      if (llCanvasStyle == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a non-FrameLayout root, after the icon and row
      // lookups but before the label lookups.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.tvCanvasBlur;
      TextView tvCanvasBlur = ViewBindings.findChildViewById(rootView, id);
      if (tvCanvasBlur == null) {
        break missingId;
      }

      id = R.id.tvCanvasColor;
      TextView tvCanvasColor = ViewBindings.findChildViewById(rootView, id);
      if (tvCanvasColor == null) {
        break missingId;
      }

      id = R.id.tvCanvasStyle;
      TextView tvCanvasStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvCanvasStyle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the same root object fills both
      // the rootView_ and rootView slots.
      return new DialogBackgroundSettingBinding((FrameLayout) rootView, ivBack, ivCanvasBlur,
          ivCanvasColor, ivCanvasStyle, llCanvasBlur, llCanvasColor, llCanvasStyle, root,
          tvCanvasBlur, tvCanvasColor, tvCanvasStyle);
    }
    // The failure path is reached only through a break, so id here always belongs to the lookup
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

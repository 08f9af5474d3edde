/*
 * Binds the layout_color_font_item layout: a LinearLayout root with an ImageView and a FrameLayout
 * child, each looked up by ID. The inflate overloads create the views and call bind, which checks
 * both children in order and throws on the first one it cannot find, so a returned instance always
 * has both fields filled.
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

public final class LayoutColorFontItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgColor;

  @NonNull
  public final FrameLayout viewImgRoot;

  private LayoutColorFontItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgColor,
      @NonNull FrameLayout viewImgRoot) {
    this.rootView = rootView;
    this.imgColor = imgColor;
    this.viewImgRoot = viewImgRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutColorFontItemBinding bind(@NonNull View rootView) {
    int id;
    // On a null result the break skips the constructor call and falls through to the exception,
    // with id still set to the view that was not found.
    missingId: {
      id = R.id.img_color;
      ImageView imgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgColor == null) {
        break missingId;
      }

      id = R.id.view_img_root;
      FrameLayout viewImgRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewImgRoot == null) {
        break missingId;
      }

      // Requires the root passed to bind to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutColorFontItemBinding((LinearLayout) rootView, imgColor, viewImgRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutColorFontItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutColorFontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params while this method
    // controls the add.
    View root = inflater.inflate(R.layout.layout_color_font_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }
}

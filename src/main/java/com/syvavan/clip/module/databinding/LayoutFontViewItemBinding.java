/*
 * Maps the layout_font_view_item layout to a LinearLayout root and three typed children: a
 * ProgressBar, a TextView and a FrameLayout. Callers either inflate the layout here or call bind
 * on an existing view; bind searches by ID in field order and creates the holder only when all
 * three are found. Otherwise it throws with the first missing ID's resource name.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class LayoutFontViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar imgLoading;

  @NonNull
  public final TextView textName;

  @NonNull
  public final FrameLayout viewRoot;

  private LayoutFontViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar imgLoading, @NonNull TextView textName, @NonNull FrameLayout viewRoot) {
    this.rootView = rootView;
    this.imgLoading = imgLoading;
    this.textName = textName;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFontViewItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit: any failed lookup breaks out to the shared throw
    // below the block.
    missingId: {
      id = R.id.img_loading;
      ProgressBar imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.view_root;
      FrameLayout viewRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // All three lookups succeeded at this point; the root cast requires a LinearLayout.
      return new LayoutFontViewItemBinding((LinearLayout) rootView, imgLoading, textName, viewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutFontViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFontViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent is passed only for layout params.
    View root = inflater.inflate(R.layout.layout_font_view_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }
}

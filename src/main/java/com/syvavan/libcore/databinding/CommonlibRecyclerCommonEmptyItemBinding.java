/*
 * Binds the commonlib_recycler_common_empty_item layout: a LinearLayout with an image and a tip
 * text, looked up by the ids empty_img and empty_tip. inflate produces the view tree and forwards
 * it to bind, which checks the image first and the text second, then builds the holder. getRoot
 * exposes the LinearLayout so the caller can place the whole item.
 */
package com.syvavan.libcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.libcore.R;

public final class CommonlibRecyclerCommonEmptyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyTip;

  private CommonlibRecyclerCommonEmptyItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emptyImg, @NonNull TextView emptyTip) {
    this.rootView = rootView;
    this.emptyImg = emptyImg;
    this.emptyTip = emptyTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonlibRecyclerCommonEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonlibRecyclerCommonEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so inflate returns the item view, not parent; attaching is done by hand
    // afterwards.
    View root = inflater.inflate(R.layout.commonlib_recycler_common_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonlibRecyclerCommonEmptyItemBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child view for the error.
    int id;
    missingId: {
      id = R.id.empty_img;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_tip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      // Both children were found by now, but the cast still requires the layout's top element to
      // be a LinearLayout. Otherwise ClassCastException is thrown instead of the
      // NullPointerException below.
      return new CommonlibRecyclerCommonEmptyItemBinding((LinearLayout) rootView, emptyImg,
          emptyTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

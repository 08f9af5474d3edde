/*
 * Binds the commonlib_coin_loading layout. inflate creates the view tree and hands it to bind,
 * which looks up the hint text and the icon image by id. bind then wraps them with the root
 * LinearLayout in one holder whose fields cannot be reassigned. Callers read the public fields
 * instead of repeating lookups, and getRoot returns the top view to place on screen.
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

public final class CommonlibCoinLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView icon;

  /**
   * Holds the same LinearLayout object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout root;

  private CommonlibCoinLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView hint,
      @NonNull ImageView icon, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.hint = hint;
    this.icon = icon;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonlibCoinLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonlibCoinLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params, and makes inflate
    // return the new view rather than parent. The add below then attaches it, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.commonlib_coin_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonlibCoinLoadingBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child view for the error.
    int id;
    missingId: {
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;

      return new CommonlibCoinLoadingBinding((LinearLayout) rootView, hint, icon, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

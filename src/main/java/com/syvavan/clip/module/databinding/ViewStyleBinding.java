/*
 * Binds the view_style layout, whose root is itself a TextView. There are no descendants to look
 * up, so bind only checks for null and casts.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvavan.clip.module.R;

public final class ViewStyleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as the root, because bind passes the one cast view for both constructor arguments.
   */
  @NonNull
  public final TextView txt;

  private ViewStyleBinding(@NonNull TextView rootView, @NonNull TextView txt) {
    this.rootView = rootView;
    this.txt = txt;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView below throws.
    View root = inflater.inflate(R.layout.view_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStyleBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a binding holding null fields would be
    // returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView txt = (TextView) rootView;

    return new ViewStyleBinding((TextView) rootView, txt);
  }
}

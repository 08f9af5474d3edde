/*
 * Wraps a placeholder row whose only bound view is its LinearLayout root, exposed both through
 * getRoot and as layoutMain. bind looks up no children, so a missing id can never make it fail.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvavan.clip.module.R;

public final class AdapterTimelinePlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutMain;

  private AdapterTimelinePlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMain) {
    this.rootView = rootView;
    this.layoutMain = layoutMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTimelinePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTimelinePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the view is added to parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.adapter_timeline_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTimelinePlaceholderBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layoutMain and the root are the same object.
    LinearLayout layoutMain = (LinearLayout) rootView;

    return new AdapterTimelinePlaceholderBinding((LinearLayout) rootView, layoutMain);
  }
}

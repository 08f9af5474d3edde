/*
 * Binds a layout with a LinearLayout root to its single child view, typed as a plain View, so
 * callers get it without a lookup. Both inflate overloads feed the inflated root to bind, which
 * throws a NullPointerException naming the id when that child is absent.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class ItemCanvasColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View colorView;

  /**
   * Private; reached only from bind once colorView has been found.
   */
  private ItemCanvasColorBinding(@NonNull LinearLayout rootView, @NonNull View colorView) {
    this.rootView = rootView;
    this.colorView = colorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCanvasColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCanvasColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself reaches bind; attaching, when requested,
    // happens through addView with a parent that must be non-null.
    View root = inflater.inflate(R.layout.item_canvas_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCanvasColorBinding bind(@NonNull View rootView) {
    // With one child there is no labelled block: the same id is used directly for the lookup and
    // for the error message.
    View colorView = ViewBindings.findChildViewById(rootView, R.id.colorView);
    if (colorView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.colorView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast to LinearLayout throws ClassCastException if the root is some other type.
    return new ItemCanvasColorBinding((LinearLayout) rootView, colorView);
  }
}

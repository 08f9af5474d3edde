/*
 * Binds a layout with a FrameLayout root to its single RoundedImageView child. Both inflate
 * overloads inflate the layout and pass its root to bind. bind throws a NullPointerException
 * naming the id when the child cannot be found beneath the root.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.renberia.app.widget.RoundedImageView;

public final class ItemCanvasStyleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView stylePreviewView;

  /**
   * Private, so instances exist only after bind has found stylePreviewView.
   */
  private ItemCanvasStyleBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView stylePreviewView) {
    this.rootView = rootView;
    this.stylePreviewView = stylePreviewView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCanvasStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCanvasStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root; a true attachToParent then appends
    // it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_canvas_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCanvasStyleBinding bind(@NonNull View rootView) {
    // A single lookup needs no id tracking; the constant itself feeds the error message.
    RoundedImageView stylePreviewView = ViewBindings.findChildViewById(rootView, R.id.stylePreviewView);
    if (stylePreviewView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.stylePreviewView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast to FrameLayout fails with ClassCastException for a root of another type.
    return new ItemCanvasStyleBinding((FrameLayout) rootView, stylePreviewView);
  }
}

/*
 * Wraps the image-delete item layout and exposes only its ConstraintLayout root, with no child
 * fields. bind does no lookups, so it cannot report a missing view. It only rejects a null root
 * and casts it.
 */
package com.syvavan.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvavan.photoedit.R;

public final class ItemImageDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemImageDeleteBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_image_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageDeleteBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and give a binding whose getRoot()
    // returns null; the message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemImageDeleteBinding((ConstraintLayout) rootView);
  }
}

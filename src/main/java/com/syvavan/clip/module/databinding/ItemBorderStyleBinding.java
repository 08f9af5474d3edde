/*
 * Binds a layout with a LinearLayout root to its two children, a RoundedImageView and a TextView,
 * held in final fields. Either inflate overload inflates the layout and passes its root to bind.
 * bind resolves both children by id and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.renberia.app.widget.RoundedImageView;

public final class ItemBorderStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView stylePreviewView;

  @NonNull
  public final TextView tvBorderName;

  /**
   * Private; bind is the only caller, so both fields always hold views that were found under
   * rootView.
   */
  private ItemBorderStyleBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView stylePreviewView, @NonNull TextView tvBorderName) {
    this.rootView = rootView;
    this.stylePreviewView = stylePreviewView;
    this.tvBorderName = tvBorderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBorderStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBorderStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; a non-null parent
    // still supplies layout params, and attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.item_border_style, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBorderStyleBinding bind(@NonNull View rootView) {
    int id;
    // stylePreviewView is searched before tvBorderName, so when both are missing the break happens
    // at the first and the error names stylePreviewView.
    missingId: {
      id = R.id.stylePreviewView;
      RoundedImageView stylePreviewView = ViewBindings.findChildViewById(rootView, id);
      if (stylePreviewView == null) {
        break missingId;
      }

      id = R.id.tvBorderName;
      TextView tvBorderName = ViewBindings.findChildViewById(rootView, id);
      if (tvBorderName == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups succeed; a root of another type
      // fails here with ClassCastException.
      return new ItemBorderStyleBinding((LinearLayout) rootView, stylePreviewView, tvBorderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

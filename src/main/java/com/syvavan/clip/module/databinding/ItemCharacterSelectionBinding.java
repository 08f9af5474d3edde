/*
 * Binds a layout with a FrameLayout root to its single TextView child. Both inflate overloads
 * route the inflated root into bind. bind throws a NullPointerException naming the id if that
 * child is missing beneath the root.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class ItemCharacterSelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvRoleName;

  /**
   * Private; created only by bind after tvRoleName has been found.
   */
  private ItemCharacterSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvRoleName) {
    this.rootView = rootView;
    this.tvRoleName = tvRoleName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCharacterSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCharacterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than the parent; attaching
    // needs a non-null parent and is done by addView.
    View root = inflater.inflate(R.layout.item_character_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCharacterSelectionBinding bind(@NonNull View rootView) {
    // One lookup, so the id constant is used directly for the search and for the error message.
    TextView tvRoleName = ViewBindings.findChildViewById(rootView, R.id.tvRoleName);
    if (tvRoleName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvRoleName);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast to FrameLayout throws ClassCastException if the root has another type.
    return new ItemCharacterSelectionBinding((FrameLayout) rootView, tvRoleName);
  }
}

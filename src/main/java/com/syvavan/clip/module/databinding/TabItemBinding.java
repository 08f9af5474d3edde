/*
 * Wraps the tab_item layout: the FrameLayout root, also exposed as clRoot, and one TextView found
 * by id tab_text. Both inflate overloads end in bind, which throws a NullPointerException naming
 * tab_text when that child is missing.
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

public final class TabItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind casts the root instead of searching for a child.
   */
  @NonNull
  public final FrameLayout clRoot;

  @NonNull
  public final TextView tabText;

  private TabItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout clRoot,
      @NonNull TextView tabText) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; addView does the attaching when the flag is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any id is assigned, which is fine because the only break follows that
      // assignment; a non-FrameLayout root throws ClassCastException before tab_text is checked.
      FrameLayout clRoot = (FrameLayout) rootView;

      id = R.id.tab_text;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      return new TabItemBinding((FrameLayout) rootView, clRoot, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the layout_music_type_item views: a LinearLayout root, a TextView and a plain View.
 * inflate creates the layout and calls bind, which looks up both children in order and throws with
 * the missing ID's name if either is absent. A returned binding therefore always has both fields
 * set.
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

public final class LayoutMusicTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textName;

  @NonNull
  public final View viewStatus;

  private LayoutMusicTypeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textName,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.textName = textName;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMusicTypeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.view_status;
      // viewStatus is typed as a plain View, so any widget carrying this ID is accepted without a
      // cast failure.
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Both lookups succeeded; the root cast requires a LinearLayout.
      return new LayoutMusicTypeItemBinding((LinearLayout) rootView, textName, viewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutMusicTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMusicTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds to parent only if requested, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.layout_music_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

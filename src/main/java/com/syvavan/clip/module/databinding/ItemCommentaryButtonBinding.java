/*
 * Binds a layout with a LinearLayout root to its single TextView child. Both inflate overloads
 * inflate the layout and pass its root to bind. bind throws a NullPointerException naming the id
 * when the child cannot be found beneath the root.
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

public final class ItemCommentaryButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCommentary;

  /**
   * Private; only bind constructs it, once tvCommentary has been found.
   */
  private ItemCommentaryButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCommentary) {
    this.rootView = rootView;
    this.tvCommentary = tvCommentary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentaryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentaryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; a non-null parent still supplies
    // layout params and is required when attachToParent is true.
    View root = inflater.inflate(R.layout.item_commentary_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentaryButtonBinding bind(@NonNull View rootView) {
    // With a single child the id constant serves both the lookup and the error message, so no
    // labelled block is needed.
    TextView tvCommentary = ViewBindings.findChildViewById(rootView, R.id.tvCommentary);
    if (tvCommentary == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvCommentary);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast to LinearLayout fails with ClassCastException for a root of any other type.
    return new ItemCommentaryButtonBinding((LinearLayout) rootView, tvCommentary);
  }
}

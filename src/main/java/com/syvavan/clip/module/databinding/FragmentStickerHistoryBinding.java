/*
 * Binds the fragment_sticker_history layout, which requires an ImageView and a RecyclerView as
 * children. The inflate overloads create the view tree and pass its root to bind. bind checks the
 * image first, so if both views are absent, only ivDelete is named in the thrown exception.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class FragmentStickerHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RecyclerView recyclerViewSticker;

  private FragmentStickerHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDelete, @NonNull RecyclerView recyclerViewSticker) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.recyclerViewSticker = recyclerViewSticker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the new root is returned and bind receives it; parent, if
    // any, only sets layout parameters.
    View root = inflater.inflate(R.layout.fragment_sticker_history, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerHistoryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.recyclerViewSticker;
      RecyclerView recyclerViewSticker = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSticker == null) {
        break missingId;
      }

      // The root is cast only once both children are found; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new FragmentStickerHistoryBinding((ConstraintLayout) rootView, ivDelete,
          recyclerViewSticker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

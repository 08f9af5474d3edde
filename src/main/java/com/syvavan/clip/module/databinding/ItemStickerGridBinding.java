/*
 * Binds the item_sticker_grid layout, whose root is a FrameLayout, to its views. flStickerItem is
 * the root itself, while three image views are looked up by ID beneath it. inflate produces the
 * tree and bind validates the three lookups in order. bind throws naming the first absent ID, so a
 * returned binding never holds a null view.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.syvavan.libcore.view.RoundedImageView;

public final class ItemStickerGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flStickerItem;

  @NonNull
  public final ImageView ivSelectIcon;

  @NonNull
  public final RoundedImageView ivStickerImage;

  @NonNull
  public final ImageView ivUploadIcon;

  private ItemStickerGridBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flStickerItem, @NonNull ImageView ivSelectIcon,
      @NonNull RoundedImageView ivStickerImage, @NonNull ImageView ivUploadIcon) {
    this.rootView = rootView;
    this.flStickerItem = flStickerItem;
    this.ivSelectIcon = ivSelectIcon;
    this.ivStickerImage = ivStickerImage;
    this.ivUploadIcon = ivUploadIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides LayoutParams only. addView below runs only when attachToParent is true,
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sticker_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // flStickerItem is the root, not a looked-up child, so it has no ID check. A non-FrameLayout
      // root fails with ClassCastException before any lookup runs.
      FrameLayout flStickerItem = (FrameLayout) rootView;

      id = R.id.ivSelectIcon;
      ImageView ivSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectIcon == null) {
        // Leaves the block with id equal to R.id.ivSelectIcon, so the exception names
        // ivSelectIcon.
        break missingId;
      }

      id = R.id.ivStickerImage;
      RoundedImageView ivStickerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerImage == null) {
        break missingId;
      }

      id = R.id.ivUploadIcon;
      ImageView ivUploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadIcon == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root is passed twice: once as rootView
      // and once as flStickerItem.
      return new ItemStickerGridBinding((FrameLayout) rootView, flStickerItem, ivSelectIcon,
          ivStickerImage, ivUploadIcon);
    }
    // Uses the last ID set before the break to produce a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

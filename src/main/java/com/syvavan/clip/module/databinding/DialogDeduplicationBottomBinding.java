/*
 * Binds the deduplication bottom panel layout to typed fields: a FrameLayout with a back ImageView
 * and a RecyclerView. bind resolves both children by id and throws with the name of the first one
 * missing. The root is stored twice: as the private root, which getRoot returns, and as the public
 * rootView field.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

/**
 * 去重底部面板
 */
public final class DialogDeduplicationBottomBinding implements ViewBinding {
  /**
   * The public rootView field below refers to this same FrameLayout, because bind passes one
   * object for both.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView ivBack;

  /**
   * Filled by casting the root, not by an id lookup, so it is the panel itself and not a child.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvDeduplication;

  private DialogDeduplicationBottomBinding(@NonNull FrameLayout root, @NonNull ImageView ivBack,
      @NonNull FrameLayout rootView, @NonNull RecyclerView rvDeduplication) {
    this.root = root;
    this.ivBack = ivBack;
    this.rootView = rootView;
    this.rvDeduplication = rvDeduplication;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogDeduplicationBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeduplicationBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This local root is the freshly inflated view, not the field of the same name. Attaching
    // happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_deduplication_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeduplicationBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast comes after ivBack's check, so a root that is not a FrameLayout fails with
      // ClassCastException only when ivBack was found.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.rvDeduplication;
      RecyclerView rvDeduplication = ViewBindings.findChildViewById(rootView, id);
      if (rvDeduplication == null) {
        break missingId;
      }

      return new DialogDeduplicationBottomBinding((FrameLayout) rootView, ivBack, root,
          rvDeduplication);
    }
    // Example: with ivBack present but rvDeduplication absent, id holds R.id.rvDeduplication and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

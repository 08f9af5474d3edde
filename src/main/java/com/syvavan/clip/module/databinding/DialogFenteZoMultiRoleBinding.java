/*
 * Binds the dialog_hot_montage_multi_role layout. inflate builds the view tree and passes its root
 * to bind. bind casts the root to FrameLayout, then looks up the close icon, the content container
 * and the role list before constructing the binding. The root is held twice, as the private
 * rootView returned by getRoot and as the public flRoot. A missing child id makes bind throw a
 * NullPointerException that names it.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class DialogFenteZoMultiRoleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same instance as rootView, because bind uses the cast root for both.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvRoleList;

  private DialogFenteZoMultiRoleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flRoot, @NonNull ImageView ivClose, @NonNull LinearLayout llContent,
      @NonNull RecyclerView rvRoleList) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.rvRoleList = rvRoleList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFenteZoMultiRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFenteZoMultiRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view stays the layout root. parent only supplies
    // layout params, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.dialog_hot_montage_multi_role, parent, false);
    // This requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFenteZoMultiRoleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes first, so a root of another type throws ClassCastException before any
      // lookup runs.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rvRoleList;
      RecyclerView rvRoleList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoleList == null) {
        break missingId;
      }

      return new DialogFenteZoMultiRoleBinding((FrameLayout) rootView, flRoot, ivClose,
          llContent, rvRoleList);
    }
    // This is reached only through a break. id then names the first of ivClose, llContent and
    // rvRoleList that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

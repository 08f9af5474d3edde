/*
 * Binds the dialog_redraw_selection layout, rooted in a FrameLayout, to seven required
 * descendants: ivBack plus an ImageView, a LinearLayout and a TextView for each of the Image and
 * Smear variants. Both inflate overloads hand the new tree to bind, which resolves the ids in a
 * fixed order and builds the holder only when every one is present. The root is reachable twice,
 * through getRoot and through the public rootView field, and both refer to the same object.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class DialogRedrawSelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRedrawImage;

  @NonNull
  public final ImageView ivRedrawSmear;

  @NonNull
  public final LinearLayout llRedrawImage;

  @NonNull
  public final LinearLayout llRedrawSmear;

  /**
   * Not looked up by id: bind passes the root itself here, so this equals root.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvRedrawImage;

  @NonNull
  public final TextView tvRedrawSmear;

  /**
   * Private; bind is the only path in, and it supplies root and rootView from the same view.
   */
  private DialogRedrawSelectionBinding(@NonNull FrameLayout root, @NonNull ImageView ivBack,
      @NonNull ImageView ivRedrawImage, @NonNull ImageView ivRedrawSmear,
      @NonNull LinearLayout llRedrawImage, @NonNull LinearLayout llRedrawSmear,
      @NonNull FrameLayout rootView, @NonNull TextView tvRedrawImage,
      @NonNull TextView tvRedrawSmear) {
    this.root = root;
    this.ivBack = ivBack;
    this.ivRedrawImage = ivRedrawImage;
    this.ivRedrawSmear = ivRedrawSmear;
    this.llRedrawImage = llRedrawImage;
    this.llRedrawSmear = llRedrawSmear;
    this.rootView = rootView;
    this.tvRedrawImage = tvRedrawImage;
    this.tvRedrawSmear = tvRedrawSmear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogRedrawSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedrawSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating; a null parent with attachToParent true makes
    // addView throw.
    View root = inflater.inflate(R.layout.dialog_redraw_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedrawSelectionBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // A layout missing both ivBack and tvRedrawSmear is reported as missing ivBack, the first id
    // checked; the search stops at the first null.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivRedrawImage;
      ImageView ivRedrawImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRedrawImage == null) {
        break missingId;
      }

      id = R.id.ivRedrawSmear;
      ImageView ivRedrawSmear = ViewBindings.findChildViewById(rootView, id);
      if (ivRedrawSmear == null) {
        break missingId;
      }

      id = R.id.llRedrawImage;
      LinearLayout llRedrawImage = ViewBindings.findChildViewById(rootView, id);
      if (llRedrawImage == null) {
        break missingId;
      }

      id = R.id.llRedrawSmear;
      LinearLayout llRedrawSmear = ViewBindings.findChildViewById(rootView, id);
      if (llRedrawSmear == null) {
        break missingId;
      }

      // The cast sits mid-sequence: a root that is not a FrameLayout throws ClassCastException
      // here, after five lookups passed but before the two TextViews are checked.
      FrameLayout rootView2 = (FrameLayout) rootView;

      id = R.id.tvRedrawImage;
      TextView tvRedrawImage = ViewBindings.findChildViewById(rootView, id);
      if (tvRedrawImage == null) {
        break missingId;
      }

      id = R.id.tvRedrawSmear;
      TextView tvRedrawSmear = ViewBindings.findChildViewById(rootView, id);
      if (tvRedrawSmear == null) {
        break missingId;
      }

      return new DialogRedrawSelectionBinding((FrameLayout) rootView, ivBack, ivRedrawImage,
          ivRedrawSmear, llRedrawImage, llRedrawSmear, rootView2, tvRedrawImage, tvRedrawSmear);
    }
    // id still holds the lookup that broke out, turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

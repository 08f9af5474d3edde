/*
 * Holds typed references to the item_effect layout: two images, a name label and a FrameLayout
 * container under a LinearLayout root. inflate builds the layout and passes the root to bind,
 * while bind works on any root already built from this layout. bind resolves img_scene,
 * img_select, text_name and view_scene in that order and throws on the first one absent, so every
 * public field is non-null once construction returns. Its fields, ids and lookup order match the
 * item_filter binding; only the layout resource differs.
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

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ItemEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgScene;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final TextView textName;

  @NonNull
  public final FrameLayout viewScene;

  private ItemEffectBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgScene,
      @NonNull ImageView imgSelect, @NonNull TextView textName, @NonNull FrameLayout viewScene) {
    this.rootView = rootView;
    this.imgScene = imgScene;
    this.imgSelect = imgSelect;
    this.textName = textName;
    this.viewScene = viewScene;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached by the inflater; addView below
    // attaches, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null lookup sends control out of the block with id naming that child; for example, if only
   * text_name is missing, the message names text_name and view_scene is never searched.
   */
  @NonNull
  public static ItemEffectBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.img_scene;
      ImageView imgScene = ViewBindings.findChildViewById(rootView, id);
      if (imgScene == null) {
        break missingId;
      }

      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.view_scene;
      FrameLayout viewScene = ViewBindings.findChildViewById(rootView, id);
      if (viewScene == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // four lookups succeed.
      return new ItemEffectBinding((LinearLayout) rootView, imgScene, imgSelect, textName,
          viewScene);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

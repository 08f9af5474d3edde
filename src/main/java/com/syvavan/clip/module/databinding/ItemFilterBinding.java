/*
 * Wraps the item_filter layout in typed fields for a scene image, a selection image, a name label
 * and a FrameLayout around the scene, with a LinearLayout root. Creation goes through inflate,
 * which ends in bind, or through bind on a root built elsewhere. bind finds the four children in a
 * fixed order and fails fast with a NullPointerException naming the first missing id.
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
 * Fields are final and public, set once through the private constructor.
 */
public final class ItemFilterBinding implements ViewBinding {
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

  private ItemFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgScene,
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
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and must be added to a container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter, parent, false);
    // Attaching is done here by addView rather than by the inflater; a true flag with a null
    // parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    // Lookups run in field order; the first null breaks out with id left at that child's id.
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

      return new ItemFilterBinding((LinearLayout) rootView, imgScene, imgSelect, textName,
          viewScene);
    }
    // getResourceName turns the numeric id into a name of the form package:id/img_select, when
    // that child is the one missing, so the message identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

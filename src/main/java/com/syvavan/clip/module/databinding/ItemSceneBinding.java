/*
 * Binds the item_scene layout, whose root is a LinearLayout, to four required child views. Its IDs
 * are in snake_case and map to camelCase fields, so img_scene becomes imgScene and view_scene
 * becomes viewScene. inflate builds the tree and bind resolves the four IDs in order. The binding
 * is created only when none is missing.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.renberia.app.widget.RoundedFrameLayout;

public final class ItemSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgScene;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final TextView textName;

  @NonNull
  public final RoundedFrameLayout viewScene;

  private ItemSceneBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgScene,
      @NonNull ImageView imgSelect, @NonNull TextView textName,
      @NonNull RoundedFrameLayout viewScene) {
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
  public static ItemSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the parent only shapes the root's LayoutParams. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A failed lookup breaks out with id set to the failing ID. For example, if img_scene and
      // img_select are found but text_name is not, the message names text_name.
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
      RoundedFrameLayout viewScene = ViewBindings.findChildViewById(rootView, id);
      if (viewScene == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children were found.
      return new ItemSceneBinding((LinearLayout) rootView, imgScene, imgSelect, textName,
          viewScene);
    }
    // Resolves the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

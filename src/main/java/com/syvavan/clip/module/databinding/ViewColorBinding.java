/*
 * Binds the view_color layout: bind looks up three descendants of a FrameLayout root (color,
 * gray_stroke and select) in that order and passes them with the root to the private constructor.
 * Both inflate overloads inflate detached, optionally add the root to the parent, and then call
 * bind, so every instance holds all three views or is never created.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class ViewColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * All three fields are plain View, so the lookups accept any view type carrying these IDs.
   */
  @NonNull
  public final View color;

  @NonNull
  public final View grayStroke;

  @NonNull
  public final View select;

  private ViewColorBinding(@NonNull FrameLayout rootView, @NonNull View color,
      @NonNull View grayStroke, @NonNull View select) {
    this.rootView = rootView;
    this.color = color;
    this.grayStroke = grayStroke;
    this.select = select;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or the addView call below throws.
    View root = inflater.inflate(R.layout.view_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewColorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // The block exits at the first null, so if both gray_stroke and select are missing, only
    // gray_stroke is reported.
    missingId: {
      id = R.id.color;
      View color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.gray_stroke;
      View grayStroke = ViewBindings.findChildViewById(rootView, id);
      if (grayStroke == null) {
        break missingId;
      }

      id = R.id.select;
      View select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all lookups have
      // passed.
      return new ViewColorBinding((FrameLayout) rootView, color, grayStroke, select);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_image_save layout, whose FrameLayout root holds a cancel TextView and a save
 * TextView. inflate builds the tree, bind finds both children and builds the binding, and getRoot
 * returns the root. The root is stored twice, privately as rootView_ and publicly as rootView.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class DialogImageSaveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final TextView cancelButton;

  /**
   * This is the same FrameLayout as rootView_, because bind passes rootLayout for both.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView saveButton;

  private DialogImageSaveBinding(@NonNull FrameLayout rootView_, @NonNull TextView cancelButton,
      @NonNull FrameLayout rootView, @NonNull TextView saveButton) {
    this.rootView_ = rootView_;
    this.cancelButton = cancelButton;
    this.rootView = rootView;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogImageSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root and not parent.
    View root = inflater.inflate(R.layout.dialog_image_save, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageSaveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A missing cancelButton is reported before the root
      // type is checked. A wrong root type surfaces as ClassCastException before saveButton is
      // looked up.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new DialogImageSaveBinding(rootLayout, cancelButton, rootLayout, saveButton);
    }
    // Here id is whichever of cancelButton or saveButton was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

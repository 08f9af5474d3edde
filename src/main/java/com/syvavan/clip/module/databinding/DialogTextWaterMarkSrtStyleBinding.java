/*
 * Gives typed access to the dialog_text_water_mark_srt_style layout, whose LinearLayout root
 * contains a FrameLayout container, a MyEditText, two text views, an image and a plain View.
 * inflate creates the tree and passes the root to bind. bind finds the six children by id in a
 * fixed order and returns a binding holding them. A missing child ends the lookups with a
 * NullPointerException naming its id. Unlike the other dialog bindings, this one keeps the root
 * only in a private field read through getRoot.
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
import com.syvavan.clip.module.widget.MyEditText;

public final class DialogTextWaterMarkSrtStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MyEditText editInput;

  @NonNull
  public final TextView textColor;

  @NonNull
  public final ImageView textConfirm;

  @NonNull
  public final TextView textFont;

  @NonNull
  public final View viewPlaceHold;

  private DialogTextWaterMarkSrtStyleBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull MyEditText editInput, @NonNull TextView textColor,
      @NonNull ImageView textConfirm, @NonNull TextView textFont, @NonNull View viewPlaceHold) {
    this.rootView = rootView;
    this.container = container;
    this.editInput = editInput;
    this.textColor = textColor;
    this.textConfirm = textConfirm;
    this.textFont = textFont;
    this.viewPlaceHold = viewPlaceHold;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextWaterMarkSrtStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextWaterMarkSrtStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the return value is the LinearLayout root and not the parent.
    // The parent still supplies layout params, and attaching happens by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_text_water_mark_srt_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextWaterMarkSrtStyleBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // No cast of the root happens inside this block. A root that is not a LinearLayout only fails
    // at the constructor call, after all six lookups succeed.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The snake_case resource ids map to camelCase fields, e.g. edit_input to editInput.
      id = R.id.edit_input;
      MyEditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.text_color;
      TextView textColor = ViewBindings.findChildViewById(rootView, id);
      if (textColor == null) {
        break missingId;
      }

      id = R.id.text_confirm;
      ImageView textConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.text_font;
      TextView textFont = ViewBindings.findChildViewById(rootView, id);
      if (textFont == null) {
        break missingId;
      }

      id = R.id.view_placeHold;
      // Typed only as View, so any widget with this id satisfies the lookup.
      View viewPlaceHold = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceHold == null) {
        break missingId;
      }

      // The cast to LinearLayout happens here, so a wrong root type throws ClassCastException
      // rather than the missing-view exception.
      return new DialogTextWaterMarkSrtStyleBinding((LinearLayout) rootView, container, editInput,
          textColor, textConfirm, textFont, viewPlaceHold);
    }
    // The message holds the resource name, so a missing view_placeHold is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

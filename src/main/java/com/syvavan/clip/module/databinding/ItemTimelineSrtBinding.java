/*
 * Wraps the item_timeline_srt layout in a typed holder. inflate builds the tree and passes its
 * root to bind, which finds six required children, bottom, frame, left, right, top and txt, and
 * stores them with the root in final fields. Any missing child stops bind with an exception naming
 * its ID, so a returned binding never has an empty field.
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

public final class ItemTimelineSrtBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottom;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final FrameLayout left;

  @NonNull
  public final FrameLayout right;

  @NonNull
  public final View top;

  @NonNull
  public final TextView txt;

  private ItemTimelineSrtBinding(@NonNull FrameLayout rootView, @NonNull View bottom,
      @NonNull FrameLayout frame, @NonNull FrameLayout left, @NonNull FrameLayout right,
      @NonNull View top, @NonNull TextView txt) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.frame = frame;
    this.left = left;
    this.right = right;
    this.top = top;
    this.txt = txt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineSrtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineSrtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the next step decide on attaching, while the parent still shapes the
    // layout params.
    View root = inflater.inflate(R.layout.item_timeline_srt, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineSrtBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup jumps past the return to the shared throw below, with id still
    // holding the ID that was being looked up.
    missingId: {
      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.left;
      FrameLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      FrameLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemTimelineSrtBinding((FrameLayout) rootView, bottom, frame, left, right, top,
          txt);
    }
    // For a layout without top, this yields a name of the form package:id/top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_timeline_transition layout in a typed holder with the root and six required
 * children: bottom, frame, left, right, top and txt. inflate builds the view tree and passes its
 * root to bind, which checks each child in that order. bind either returns a binding with every
 * field set or throws naming the first ID it could not find.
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

public final class ItemTimelineTransitionBinding implements ViewBinding {
  /**
   * Returned by getRoot; the other fields all hold descendants of this view.
   */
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

  private ItemTimelineTransitionBinding(@NonNull FrameLayout rootView, @NonNull View bottom,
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
  public static ItemTimelineTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent, if any, only shapes layout params, and the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.item_timeline_transition, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineTransitionBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that a break leaves the failing ID; if frame is absent, id is
    // R.id.frame and the later lookups never run.
    int id;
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

      // Needs the root to be a FrameLayout, or the cast throws ClassCastException.
      return new ItemTimelineTransitionBinding((FrameLayout) rootView, bottom, frame, left, right,
          top, txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

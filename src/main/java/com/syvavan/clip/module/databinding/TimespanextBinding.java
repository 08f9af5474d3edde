/*
 * Wraps one inflated instance of the timespanext layout, holding direct references to its
 * RelativeLayout root and seventeen named descendants so callers need no repeated findViewById
 * calls. Callers can use either inflate overload, and both end in bind. They can also pass an
 * already inflated root straight to bind. bind resolves every descendant once, in a fixed order,
 * and either returns a fully populated binding or throws with the first ID it could not find. All
 * fields are final and set only in the private constructor, so a binding never changes which views
 * it points to.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class TimespanextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout lBottomLayout;

  @NonNull
  public final ImageView lLeftHandle;

  @NonNull
  public final RelativeLayout lLeftHandleLayout;

  @NonNull
  public final ImageView lRightHandle;

  @NonNull
  public final RelativeLayout lRightHandleLayout;

  @NonNull
  public final RelativeLayout lTopHandle;

  @NonNull
  public final RelativeLayout leftHandle;

  @NonNull
  public final ImageView leftHandleImage;

  @NonNull
  public final RelativeLayout rBottomLayout;

  @NonNull
  public final ImageView rLeftHandle;

  @NonNull
  public final RelativeLayout rLeftHandleLayout;

  @NonNull
  public final ImageView rRightHandle;

  @NonNull
  public final RelativeLayout rRightHandleLayout;

  @NonNull
  public final RelativeLayout rTopHandle;

  @NonNull
  public final RelativeLayout rightHandle;

  @NonNull
  public final ImageView rightHandleImage;

  @NonNull
  public final View timeSpanShadow;

  /**
   * Private so that instances come only from bind, which reaches this call only after every lookup
   * has returned a non-null view.
   */
  private TimespanextBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout lBottomLayout,
      @NonNull ImageView lLeftHandle, @NonNull RelativeLayout lLeftHandleLayout,
      @NonNull ImageView lRightHandle, @NonNull RelativeLayout lRightHandleLayout,
      @NonNull RelativeLayout lTopHandle, @NonNull RelativeLayout leftHandle,
      @NonNull ImageView leftHandleImage, @NonNull RelativeLayout rBottomLayout,
      @NonNull ImageView rLeftHandle, @NonNull RelativeLayout rLeftHandleLayout,
      @NonNull ImageView rRightHandle, @NonNull RelativeLayout rRightHandleLayout,
      @NonNull RelativeLayout rTopHandle, @NonNull RelativeLayout rightHandle,
      @NonNull ImageView rightHandleImage, @NonNull View timeSpanShadow) {
    this.rootView = rootView;
    this.lBottomLayout = lBottomLayout;
    this.lLeftHandle = lLeftHandle;
    this.lLeftHandleLayout = lLeftHandleLayout;
    this.lRightHandle = lRightHandle;
    this.lRightHandleLayout = lRightHandleLayout;
    this.lTopHandle = lTopHandle;
    this.leftHandle = leftHandle;
    this.leftHandleImage = leftHandleImage;
    this.rBottomLayout = rBottomLayout;
    this.rLeftHandle = rLeftHandle;
    this.rLeftHandleLayout = rLeftHandleLayout;
    this.rRightHandle = rRightHandle;
    this.rRightHandleLayout = rRightHandleLayout;
    this.rTopHandle = rTopHandle;
    this.rightHandle = rightHandle;
    this.rightHandleImage = rightHandleImage;
    this.timeSpanShadow = timeSpanShadow;
  }

  /**
   * Returns the same root object on every call. After the one-argument inflate it has no parent
   * until the caller adds it somewhere.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static TimespanextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimespanextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and done separately below, because inflating with attach set to true would
    // return the parent instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.timespanext, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout and whose descendants carry all
   * seventeen IDs with matching view types.
   */
  @NonNull
  public static TimespanextBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID just tried.
    // The return at the end is reached only when all seventeen succeed. For example, if lTopHandle
    // is absent, the first five lookups pass, id becomes R.id.lTopHandle, that lookup returns
    // null, and the exception names lTopHandle. IDs later in the order are never checked, so the
    // lookup order decides which ID is reported when several are missing.
    missingId: {
      id = R.id.lBottomLayout;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none carries the ID. A view that has the ID but the wrong type fails the
      // assignment with ClassCastException before the null check.
      RelativeLayout lBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (lBottomLayout == null) {
        break missingId;
      }

      id = R.id.lLeftHandle;
      ImageView lLeftHandle = ViewBindings.findChildViewById(rootView, id);
      if (lLeftHandle == null) {
        break missingId;
      }

      id = R.id.lLeftHandleLayout;
      RelativeLayout lLeftHandleLayout = ViewBindings.findChildViewById(rootView, id);
      if (lLeftHandleLayout == null) {
        break missingId;
      }

      id = R.id.lRightHandle;
      ImageView lRightHandle = ViewBindings.findChildViewById(rootView, id);
      if (lRightHandle == null) {
        break missingId;
      }

      id = R.id.lRightHandleLayout;
      RelativeLayout lRightHandleLayout = ViewBindings.findChildViewById(rootView, id);
      if (lRightHandleLayout == null) {
        break missingId;
      }

      id = R.id.lTopHandle;
      RelativeLayout lTopHandle = ViewBindings.findChildViewById(rootView, id);
      if (lTopHandle == null) {
        break missingId;
      }

      id = R.id.leftHandle;
      RelativeLayout leftHandle = ViewBindings.findChildViewById(rootView, id);
      if (leftHandle == null) {
        break missingId;
      }

      id = R.id.leftHandleImage;
      ImageView leftHandleImage = ViewBindings.findChildViewById(rootView, id);
      if (leftHandleImage == null) {
        break missingId;
      }

      id = R.id.rBottomLayout;
      RelativeLayout rBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (rBottomLayout == null) {
        break missingId;
      }

      id = R.id.rLeftHandle;
      ImageView rLeftHandle = ViewBindings.findChildViewById(rootView, id);
      if (rLeftHandle == null) {
        break missingId;
      }

      id = R.id.rLeftHandleLayout;
      RelativeLayout rLeftHandleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rLeftHandleLayout == null) {
        break missingId;
      }

      id = R.id.rRightHandle;
      ImageView rRightHandle = ViewBindings.findChildViewById(rootView, id);
      if (rRightHandle == null) {
        break missingId;
      }

      id = R.id.rRightHandleLayout;
      RelativeLayout rRightHandleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rRightHandleLayout == null) {
        break missingId;
      }

      id = R.id.rTopHandle;
      RelativeLayout rTopHandle = ViewBindings.findChildViewById(rootView, id);
      if (rTopHandle == null) {
        break missingId;
      }

      id = R.id.rightHandle;
      RelativeLayout rightHandle = ViewBindings.findChildViewById(rootView, id);
      if (rightHandle == null) {
        break missingId;
      }

      id = R.id.rightHandleImage;
      ImageView rightHandleImage = ViewBindings.findChildViewById(rootView, id);
      if (rightHandleImage == null) {
        break missingId;
      }

      id = R.id.timeSpanShadow;
      // Declared as a plain View, so any view type carrying this ID passes the lookup.
      View timeSpanShadow = ViewBindings.findChildViewById(rootView, id);
      if (timeSpanShadow == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new TimespanextBinding((RelativeLayout) rootView, lBottomLayout, lLeftHandle,
          lLeftHandleLayout, lRightHandle, lRightHandleLayout, lTopHandle, leftHandle,
          leftHandleImage, rBottomLayout, rLeftHandle, rLeftHandleLayout, rRightHandle,
          rRightHandleLayout, rTopHandle, rightHandle, rightHandleImage, timeSpanShadow);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name for the message, and throws Resources.NotFoundException if these resources do not know
    // the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

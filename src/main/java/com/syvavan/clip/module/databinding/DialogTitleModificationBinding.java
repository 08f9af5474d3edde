/*
 * Binds the dialog_title_modification layout to typed fields for four required container views: a
 * FrameLayout, a RelativeLayout and two LinearLayouts inside a ConstraintLayout root. inflate
 * builds the tree and passes its root to bind. bind looks each container up by id in order and
 * only builds the binding when all four exist. The first one missing raises a NullPointerException
 * with its resource name. The root is held only in the private rootView field that getRoot
 * returns.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class DialogTitleModificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameTitleBack;

  /**
   * The field is named linear but typed RelativeLayout. Code using it must treat it as a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout linearTitleBtn;

  @NonNull
  public final LinearLayout linearTitleEdit;

  @NonNull
  public final LinearLayout llTitleDirection;

  private DialogTitleModificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameTitleBack, @NonNull RelativeLayout linearTitleBtn,
      @NonNull LinearLayout linearTitleEdit, @NonNull LinearLayout llTitleDirection) {
    this.rootView = rootView;
    this.frameTitleBack = frameTitleBack;
    this.linearTitleBtn = linearTitleBtn;
    this.linearTitleEdit = linearTitleEdit;
    this.llTitleDirection = llTitleDirection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleModificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleModificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the ConstraintLayout root and not the parent. A true
    // attachToParent relies on parent being non-null for addView.
    View root = inflater.inflate(R.layout.dialog_title_modification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTitleModificationBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // The lookups run in field order, and the first null breaks out with id still naming it.
    missingId: {
      id = R.id.frame_title_back;
      FrameLayout frameTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (frameTitleBack == null) {
        break missingId;
      }

      id = R.id.linear_title_btn;
      RelativeLayout linearTitleBtn = ViewBindings.findChildViewById(rootView, id);
      if (linearTitleBtn == null) {
        break missingId;
      }

      id = R.id.linear_title_edit;
      LinearLayout linearTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (linearTitleEdit == null) {
        break missingId;
      }

      id = R.id.llTitleDirection;
      LinearLayout llTitleDirection = ViewBindings.findChildViewById(rootView, id);
      if (llTitleDirection == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups. A root of another type throws
      // ClassCastException instead of the missing-view exception.
      return new DialogTitleModificationBinding((ConstraintLayout) rootView, frameTitleBack,
          linearTitleBtn, linearTitleEdit, llTitleDirection);
    }
    // getResourceName gives a package:id/name string, e.g. ending in id/linear_title_edit when
    // that container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

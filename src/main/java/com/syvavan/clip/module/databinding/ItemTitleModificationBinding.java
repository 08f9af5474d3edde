/*
 * Holds typed references to the views of the item_title_modification layout so callers can use
 * them without repeated lookups. Either inflate overload builds the layout and passes its root to
 * bind, which finds four required children by ID and stores them with the root in final fields.
 * bind can also be used on a view inflated elsewhere. A missing child ends construction with an
 * exception that names its ID, so every public field is non-null once an instance exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class ItemTitleModificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameTitleBack;

  @NonNull
  public final RelativeLayout linearTitleBtn;

  @NonNull
  public final LinearLayout linearTitleEdit;

  @NonNull
  public final LinearLayout llTitleDirection;

  private ItemTitleModificationBinding(@NonNull FrameLayout rootView,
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleModificationBinding bind(@NonNull View rootView) {
    // Keeps the ID being searched for so that, after a break, the code below can report which view
    // was absent; lookups run in field order, so only the first missing one is named.
    int id;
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

      // The cast expects the layout root to be a FrameLayout; a root of any other type fails here
      // with a ClassCastException.
      return new ItemTitleModificationBinding((FrameLayout) rootView, frameTitleBack,
          linearTitleBtn, linearTitleEdit, llTitleDirection);
    }
    // Reached only through a break, getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemTitleModificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleModificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // always left to the check below.
    View root = inflater.inflate(R.layout.item_title_modification, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }
}

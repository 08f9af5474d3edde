/*
 * Binds the bottom role-chooser dialog layout to typed fields: a FrameLayout root holding a close
 * icon, a content LinearLayout and a role RecyclerView. inflate builds the view tree and bind
 * resolves the three children by id. bind throws NullPointerException naming the first id it
 * cannot find.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

/**
 * The constructor is private, so instances come only from bind. A binding therefore always holds
 * all four views non-null.
 */
public final class DialogChoseRoleBottomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as the private rootView. bind fills it with a cast, not an id lookup.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvRoleList;

  private DialogChoseRoleBottomBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull ImageView ivClose, @NonNull LinearLayout llContent,
      @NonNull RecyclerView rvRoleList) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.rvRoleList = rvRoleList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoseRoleBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoseRoleBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chose_role_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoseRoleBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before id is set. Every break below follows an assignment to id, so id
      // is always set when the error path reads it.
      FrameLayout flRoot = (FrameLayout) rootView;
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rvRoleList;
      RecyclerView rvRoleList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoleList == null) {
        break missingId;
      }

      return new DialogChoseRoleBottomBinding((FrameLayout) rootView, flRoot, ivClose, llContent,
          rvRoleList);
    }
    // id still holds the value from the lookup that broke out. For example, it is R.id.rvRoleList
    // when only the list is missing, and getResourceName renders that as a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

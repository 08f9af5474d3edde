/*
 * Holds typed references into the popup_confirm layout: its LinearLayout root, a FrameLayout,
 * three TextViews and a nested LinearLayout found by view_root. The static inflate overloads
 * create the view and defer to bind. bind resolves the five ids one by one and builds the
 * immutable holder only when every lookup returned a view. The fields are public and final, so a
 * caller reads them straight off the binding after inflate or bind returns.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

/**
 * 提示弹框
 */
public final class PopupConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout imgDialogClose;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textConfirm;

  @NonNull
  public final TextView textTitle;

  /**
   * view_root is looked up below the root, so this is a descendant distinct from the view getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout viewRoot;

  private PopupConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout imgDialogClose, @NonNull TextView textCancel,
      @NonNull TextView textConfirm, @NonNull TextView textTitle,
      @NonNull LinearLayout viewRoot) {
    this.rootView = rootView;
    this.imgDialogClose = imgDialogClose;
    this.textCancel = textCancel;
    this.textConfirm = textConfirm;
    this.textTitle = textTitle;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params; with attachToParent true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.popup_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupConfirmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set, for the error below.
    int id;
    missingId: {
      // Lookup order decides the error. With img_dialog_close present and text_cancel missing, id
      // still holds text_cancel when the block is left, so the message names text_cancel.
      id = R.id.img_dialog_close;
      FrameLayout imgDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogClose == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_confirm;
      TextView textConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_root;
      LinearLayout viewRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // The root cast needs popup_confirm's top view to be a LinearLayout.
      return new PopupConfirmBinding((LinearLayout) rootView, imgDialogClose, textCancel,
          textConfirm, textTitle, viewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

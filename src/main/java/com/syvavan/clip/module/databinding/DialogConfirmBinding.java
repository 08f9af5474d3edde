/*
 * Binds the custom confirmation dialog layout to typed fields: a FrameLayout holding cancel and
 * confirm TextViews, a close ImageView, a content text and a title. inflate builds the tree and
 * hands it to bind. bind resolves all five children by id in a fixed order before constructing the
 * binding. The first id not found ends the search and is reported by name in a
 * NullPointerException.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

/**
 * 自定义对话框
 */
public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView, not Button, as is btConfirm. Callers get only TextView methods through
   * these fields.
   */
  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btConfirm;

  /**
   * The colour dialog binding also looks up img_dialog_close, but there as a FrameLayout. Each
   * binding's field type must match the view class in its own layout, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView imgDialogClose;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  private DialogConfirmBinding(@NonNull FrameLayout rootView, @NonNull TextView btCancel,
      @NonNull TextView btConfirm, @NonNull ImageView imgDialogClose, @NonNull TextView textContent,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.imgDialogClose = imgDialogClose;
    this.textContent = textContent;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params of the parent's type.
    // Attaching is left to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below skips straight to the error path with id still set to the id
    // just looked up.
    missingId: {
      id = R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      TextView btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.img_dialog_close;
      ImageView imgDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogClose == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Construction happens only after all five lookups succeed, so a returned binding never has
      // a null field.
      return new DialogConfirmBinding((FrameLayout) rootView, btCancel, btConfirm, imgDialogClose,
          textContent, textTitle);
    }
    // getResourceName turns the failing integer id into a readable name for the message. For
    // example, a missing text_content yields a name ending in id/text_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the popup_scene_new layout, whose root is a ConstraintLayout, to seven typed child views:
 * three ImageViews, two TextViews, a LinearLayout and a RecyclerView. The inflate overloads
 * produce the view tree and pass it to bind. bind resolves the seven ids in sequence and throws a
 * NullPointerException with the resource name of the first one missing. getRoot returns the
 * ConstraintLayout type, so callers get its API without casting.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class PopupSceneNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgDialogClose;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView textCheck;

  /**
   * Held as an ImageView, so TextView methods such as setText are not available on it; bind
   * assigns the text_confirm lookup to this type.
   */
  @NonNull
  public final ImageView textConfirm;

  @NonNull
  public final TextView textTitle;

  /**
   * Arguments arrive already null-checked and cast by bind, the only caller.
   */
  private PopupSceneNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgCheck,
      @NonNull ImageView imgDialogClose, @NonNull LinearLayout llCheck,
      @NonNull RecyclerView recycler, @NonNull TextView textCheck, @NonNull ImageView textConfirm,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.imgDialogClose = imgDialogClose;
    this.llCheck = llCheck;
    this.recycler = recycler;
    this.textCheck = textCheck;
    this.textConfirm = textConfirm;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSceneNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSceneNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent; attaching happens through addView, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.popup_scene_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSceneNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set, for the error below.
    int id;
    missingId: {
      // Lookup order sets which id an error reports: img_check first, then img_dialog_close, and
      // so on through text_title.
      id = R.id.img_check;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.img_dialog_close;
      ImageView imgDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogClose == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.text_check;
      TextView textCheck = ViewBindings.findChildViewById(rootView, id);
      if (textCheck == null) {
        break missingId;
      }

      id = R.id.text_confirm;
      // A view under text_confirm that is not an ImageView fails here with ClassCastException
      // rather than with the missing-view error.
      ImageView textConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new PopupSceneNewBinding((ConstraintLayout) rootView, imgCheck, imgDialogClose,
          llCheck, recycler, textCheck, textConfirm, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

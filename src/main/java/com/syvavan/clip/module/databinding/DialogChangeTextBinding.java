/*
 * Binds the dialog_change_text layout: two buttons, an input field, a title and an inner
 * container. inflate builds the tree and calls bind, which looks up each of the five required
 * views by id and passes them, with the outer root, to the private constructor. A missing id makes
 * bind throw a NullPointerException naming it.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class DialogChangeTextBinding implements ViewBinding {
  /**
   * Outer view returned by getRoot; bind fills it by casting the view it received to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etInput;

  /**
   * Unlike getRoot, this is a LinearLayout found inside the root by the id rootView, so it and
   * rootView_ are different views.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private DialogChangeTextBinding(@NonNull FrameLayout rootView_, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull EditText etInput, @NonNull LinearLayout rootView,
      @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etInput = etInput;
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogChangeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching is done by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_change_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeTextBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out with id set to that view. For example, a
    // missing etInput reaches the throw with id = R.id.etInput.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.rootView;
      // This container is searched for like any other child. The local name rootView2 avoids
      // clashing with the rootView parameter.
      LinearLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The outer root is cast only here, after all five lookups pass. So a non-FrameLayout root
      // fails with ClassCastException only when every id is present.
      return new DialogChangeTextBinding((FrameLayout) rootView, btnCancel, btnConfirm, etInput,
          rootView2, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_change_text_with_origin layout, which adds a tvOrigin text view beside the
 * title, input and two buttons. The inflate overloads create the view tree and call bind. bind
 * resolves each required view by id, reuses the root itself for the rootView field, and passes
 * everything to the private constructor. A missing id makes bind throw a NullPointerException
 * naming it.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class DialogChangeTextWithOriginBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view bind received, cast to FrameLayout.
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
   * Same object as rootView_. Here the root is not looked up by id, unlike the inner rootView of
   * the plain change-text binding.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final TextView tvTitle;

  private DialogChangeTextWithOriginBinding(@NonNull FrameLayout rootView_,
      @NonNull Button btnCancel, @NonNull Button btnConfirm, @NonNull EditText etInput,
      @NonNull FrameLayout rootView, @NonNull TextView tvOrigin, @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etInput = etInput;
    this.rootView = rootView;
    this.tvOrigin = tvOrigin;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogChangeTextWithOriginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeTextWithOriginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; that is left to addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_change_text_with_origin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeTextWithOriginBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    // id always names the view currently being looked up, so the first null result breaks out
    // carrying it. For example, if btnCancel, btnConfirm, etInput and tvOrigin resolve but tvTitle
    // does not, the throw reports tvTitle.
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

      // The root is cast rather than searched for. A non-FrameLayout root throws
      // ClassCastException here once the three lookups above succeed.
      FrameLayout rootView2 = (FrameLayout) rootView;

      id = R.id.tvOrigin;
      TextView tvOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogChangeTextWithOriginBinding((FrameLayout) rootView, btnCancel, btnConfirm,
          etInput, rootView2, tvOrigin, tvTitle);
    }
    // The resource name replaces the numeric id in the message, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

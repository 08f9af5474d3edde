/*
 * Binds the dialog_keyboard_input layout, a ConstraintLayout with a confirm ImageView and an
 * EditText. inflate creates the tree, adds it to parent when asked, and calls bind, which resolves
 * btnConfirm then etInput by id and stores them with the root. The root is held twice: the private
 * rootView_ backs getRoot, and the public rootView field gives callers the same ConstraintLayout
 * directly.
 */
package com.syvavan.libcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.libcore.R;

public final class DialogKeyboardInputBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private field apart from the public rootView below; both
   * refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ConstraintLayout rootView;

  private DialogKeyboardInputBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView btnConfirm, @NonNull EditText etInput,
      @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.btnConfirm = btnConfirm;
    this.etInput = etInput;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogKeyboardInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKeyboardInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind gets the inflated view; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_keyboard_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKeyboardInputBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child view for the error.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      ImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      // One cast serves both root fields, so getRoot() and rootView are always the same instance.
      // A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new DialogKeyboardInputBinding(rootLayout, btnConfirm, etInput,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

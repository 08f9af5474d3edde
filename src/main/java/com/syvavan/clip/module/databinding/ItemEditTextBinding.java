/*
 * Gives typed access to the item_edit_text layout: an EditText and two TextViews inside a
 * ConstraintLayout root. The two inflate overloads build the layout and pass its root to bind, and
 * bind alone serves roots built some other way. Lookup order is editText, tvChangeState,
 * tvOriginalText, and the first one missing aborts with a NullPointerException carrying its
 * resource name.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

/**
 * 编辑文字。
 */
public final class ItemEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView tvChangeState;

  @NonNull
  public final TextView tvOriginalText;

  private ItemEditTextBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull TextView tvChangeState, @NonNull TextView tvOriginalText) {
    this.rootView = rootView;
    this.editText = editText;
    this.tvChangeState = tvChangeState;
    this.tvOriginalText = tvOriginalText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, leaving the root without a parent.
   */
  @NonNull
  public static ItemEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches; the explicit addView afterwards does, so attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditTextBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    // The label lets each failed lookup jump straight to the error path below, with id already set
    // to the view that was missing.
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tvChangeState;
      TextView tvChangeState = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeState == null) {
        break missingId;
      }

      id = R.id.tvOriginalText;
      TextView tvOriginalText = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalText == null) {
        break missingId;
      }

      return new ItemEditTextBinding((ConstraintLayout) rootView, editText, tvChangeState,
          tvOriginalText);
    }
    // Reached only by a break, so id is the last one assigned before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

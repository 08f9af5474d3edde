/*
 * Binds the item_edit_text2 layout to three typed fields: an editable text field and two text
 * labels under a ConstraintLayout root. Callers either inflate the layout, which ends in bind, or
 * call bind on an existing root view. bind checks editText, tvChangeState and tvOriginalText in
 * that order and throws NullPointerException naming the first one absent, so a returned binding
 * never holds a null field. Its fields and lookup order match the item_edit_text binding; only the
 * inflated layout differs.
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
 * 编辑文字二。
 */
public final class ItemEditText2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView tvChangeState;

  @NonNull
  public final TextView tvOriginalText;

  private ItemEditText2Binding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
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

  @NonNull
  public static ItemEditText2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditText2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; with attachToParent true, the parent is added to
    // through addView and must not be null.
    View root = inflater.inflate(R.layout.item_edit_text2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first null; for example, if only tvChangeState is absent, tvOriginalText
   * is never searched and the message names tvChangeState.
   */
  @NonNull
  public static ItemEditText2Binding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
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

      // The root must be a ConstraintLayout; the cast is not checked earlier, so a wrong root type
      // fails here with ClassCastException.
      return new ItemEditText2Binding((ConstraintLayout) rootView, editText, tvChangeState,
          tvOriginalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

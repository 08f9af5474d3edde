/*
 * Binds the view_font_content layout: a LinearLayout root around one MyEditText found by the
 * edit_input ID. bind is the only way to build an instance. The inflate overloads inflate
 * detached, optionally add the root to a parent, and then call bind.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.widget.MyEditText;

public final class ViewFontContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyEditText editInput;

  private ViewFontContentBinding(@NonNull LinearLayout rootView, @NonNull MyEditText editInput) {
    this.rootView = rootView;
    this.editInput = editInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFontContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFontContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root. With attachToParent true it must be
    // non-null, or addView below throws.
    View root = inflater.inflate(R.layout.view_font_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFontContentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.edit_input;
      // If the view with edit_input is not a MyEditText, this assignment throws ClassCastException
      // instead of reaching the null check.
      MyEditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ViewFontContentBinding((LinearLayout) rootView, editInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

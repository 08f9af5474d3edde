/*
 * Binds the dialog_redraw_input layout, rooted in a ConstraintLayout, to a holder of four required
 * descendants: a Button, an EditText, an inner ConstraintLayout and a TextView. Inflation always
 * ends in bind, which checks the ids in turn and throws on the first absent one, so an instance
 * exists only with all four present.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class DialogRedrawInputBinding implements ViewBinding {
  /**
   * Same object as the public rootView field: bind passes the one root view for both, so getRoot()
   * == rootView.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button btnGenerate;

  @NonNull
  public final EditText etRedrawInput;

  @NonNull
  public final ConstraintLayout layoutContentBox;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPointTag;

  private DialogRedrawInputBinding(@NonNull ConstraintLayout root, @NonNull Button btnGenerate,
      @NonNull EditText etRedrawInput, @NonNull ConstraintLayout layoutContentBox,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvPointTag) {
    this.root = root;
    this.btnGenerate = btnGenerate;
    this.etRedrawInput = etRedrawInput;
    this.layoutContentBox = layoutContentBox;
    this.rootView = rootView;
    this.tvPointTag = tvPointTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogRedrawInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedrawInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; when attachToParent is true it must be non-null,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_redraw_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedrawInputBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Order is btnGenerate, etRedrawInput, layoutContentBox, tvPointTag; if both the button and
    // the text view are absent, the error names btnGenerate.
    missingId: {
      id = R.id.btnGenerate;
      Button btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.etRedrawInput;
      EditText etRedrawInput = ViewBindings.findChildViewById(rootView, id);
      if (etRedrawInput == null) {
        break missingId;
      }

      id = R.id.layoutContentBox;
      ConstraintLayout layoutContentBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentBox == null) {
        break missingId;
      }

      // Not a lookup: the bound root itself, cast once; a root that is not a ConstraintLayout
      // throws ClassCastException here, before tvPointTag is checked.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.tvPointTag;
      TextView tvPointTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPointTag == null) {
        break missingId;
      }

      return new DialogRedrawInputBinding((ConstraintLayout) rootView, btnGenerate, etRedrawInput,
          layoutContentBox, rootView2, tvPointTag);
    }
    // Only reached by a break, so id holds the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

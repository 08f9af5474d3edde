/*
 * Wraps the popup_srt_edit layout: a LinearLayout root holding an ImageView, an EditText and a
 * TextView. inflate creates the view and hands it to bind, which checks confirm, edt and txt_tip
 * in that order. It builds the binding only when all three exist; otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class PopupSrtEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView confirm;

  /**
   * An EditText, so callers can read and change its editable text through this field.
   */
  @NonNull
  public final EditText edt;

  @NonNull
  public final TextView txtTip;

  private PopupSrtEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView confirm,
      @NonNull EditText edt, @NonNull TextView txtTip) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.edt = edt;
    this.txtTip = txtTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSrtEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSrtEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; addView attaches, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_srt_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSrtEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set, for the error below.
    int id;
    missingId: {
      id = R.id.confirm;
      ImageView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.edt;
      EditText edt = ViewBindings.findChildViewById(rootView, id);
      if (edt == null) {
        break missingId;
      }

      // txt_tip is checked last, so it is reported only when confirm and edt were both found.
      id = R.id.txt_tip;
      TextView txtTip = ViewBindings.findChildViewById(rootView, id);
      if (txtTip == null) {
        break missingId;
      }

      // Reached after all three lookups; the root cast requires a LinearLayout.
      return new PopupSrtEditBinding((LinearLayout) rootView, confirm, edt, txtTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_return_prompt layout, rooted in a FrameLayout, to two buttons, two TextViews
 * and an inner LinearLayout whose id is rootView. Inflation goes through bind, which checks each
 * id in turn and throws naming the first one absent.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class DialogReturnPromptBinding implements ViewBinding {
  /**
   * The outer FrameLayout, returned by getRoot; distinct from the public rootView field.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  /**
   * Found by a child lookup of the id rootView, so it is a LinearLayout below the FrameLayout
   * root, not the root itself.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTipMessage;

  private DialogReturnPromptBinding(@NonNull FrameLayout root, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull LinearLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvTipMessage) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTipMessage = tvTipMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogReturnPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReturnPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params; with attachToParent true it must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_return_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReturnPromptBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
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

      // findChildViewById searches the root's children and their descendants, so this must match a
      // view inside the FrameLayout; the root carrying this id would not count.
      id = R.id.rootView;
      LinearLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTipMessage;
      TextView tvTipMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTipMessage == null) {
        break missingId;
      }

      // All five lookups succeeded; a root that is not a FrameLayout still throws
      // ClassCastException at this cast.
      return new DialogReturnPromptBinding((FrameLayout) rootView, btnCancel, btnConfirm, rootView2,
          tvContent, tvTipMessage);
    }
    // id holds the first missing lookup, reported by full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

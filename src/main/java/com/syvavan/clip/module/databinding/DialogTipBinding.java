/*
 * Binds the dialog_tip layout, a ConstraintLayout with a confirm text view and two further text
 * views, to typed final fields. inflate produces the views and gives the root to bind. bind checks
 * each required child by id and throws a NullPointerException naming the first missing one. The
 * root is stored twice, as root for getRoot and as the public rootView.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class DialogTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTipMessage;

  private DialogTipBinding(@NonNull ConstraintLayout root, @NonNull TextView btnConfirm,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvTipMessage) {
    this.root = root;
    this.btnConfirm = btnConfirm;
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTipMessage = tvTipMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attachToRoot is false. Attaching is
    // done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // A break here jumps past the constructor to the throw, with id naming the failed lookup.
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // This cast happens after btnConfirm is found. A root of another type then fails with
      // ClassCastException before tvContent is checked.
      ConstraintLayout rootView0 = (ConstraintLayout) rootView;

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

      // Reached only after btnConfirm, tvContent and tvTipMessage were all found.
      return new DialogTipBinding((ConstraintLayout) rootView, btnConfirm, rootView0, tvContent,
          tvTipMessage);
    }
    // For example, a missing tvTipMessage gives a message ending in its package:id/tvTipMessage
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the dialog_set_role layout in a binding that exposes its root ConstraintLayout and five
 * required children: a text button, a close image, a RecyclerView and two text views. inflate
 * creates the view tree and hands the unattached root to bind. bind fetches each child by id in
 * sequence and throws a NullPointerException with the resource name of the first one it cannot
 * find. The root is kept in two fields: root, which getRoot returns, and the public rootView.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class DialogSetRoleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView btnAddCharacter;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCharacterList;

  @NonNull
  public final TextView tvCharacterHint;

  @NonNull
  public final TextView tvSetCharacter;

  private DialogSetRoleBinding(@NonNull ConstraintLayout root, @NonNull TextView btnAddCharacter,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvCharacterList, @NonNull TextView tvCharacterHint,
      @NonNull TextView tvSetCharacter) {
    this.root = root;
    this.btnAddCharacter = btnAddCharacter;
    this.ivClose = ivClose;
    this.rootView = rootView;
    this.rvCharacterList = rvCharacterList;
    this.tvCharacterHint = tvCharacterHint;
    this.tvSetCharacter = tvSetCharacter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSetRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is not added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the return value as the inflated root. The attachToParent flag is
    // honoured separately by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_set_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetRoleBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Break leaves the block with id still set to the view just searched, which skips the
    // constructor call.
    missingId: {
      id = R.id.btnAddCharacter;
      TextView btnAddCharacter = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCharacter == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Casting the root after the btnAddCharacter and ivClose checks means those two are reported
      // missing first. A root of another type then fails with ClassCastException before
      // rvCharacterList is looked up.
      ConstraintLayout rootView0 = (ConstraintLayout) rootView;

      id = R.id.rvCharacterList;
      RecyclerView rvCharacterList = ViewBindings.findChildViewById(rootView, id);
      if (rvCharacterList == null) {
        break missingId;
      }

      id = R.id.tvCharacterHint;
      TextView tvCharacterHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacterHint == null) {
        break missingId;
      }

      id = R.id.tvSetCharacter;
      TextView tvSetCharacter = ViewBindings.findChildViewById(rootView, id);
      if (tvSetCharacter == null) {
        break missingId;
      }

      // Only reached once all five children were found, so every @NonNull field gets a real view.
      return new DialogSetRoleBinding((ConstraintLayout) rootView, btnAddCharacter, ivClose,
          rootView0, rvCharacterList, tvCharacterHint, tvSetCharacter);
    }
    // The message carries the full resource name, e.g. the id/tvCharacterHint entry when that text
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

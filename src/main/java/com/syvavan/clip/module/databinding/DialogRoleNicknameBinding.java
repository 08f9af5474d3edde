/*
 * Gives typed access to the views of the dialog_role_nickname layout. inflate builds the view tree
 * and passes its root to bind, which finds four required child views by id and stores them in
 * final fields. If any of them is absent, bind throws a NullPointerException naming the first
 * missing id, so a binding object exists only when every child was found. bind gives the layout
 * root both to the private root field and to the public rootView field.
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

public final class DialogRoleNicknameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvNickname;

  @NonNull
  public final TextView tvChooseName;

  private DialogRoleNicknameBinding(@NonNull ConstraintLayout root, @NonNull TextView btnConfirm,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvNickname, @NonNull TextView tvChooseName) {
    this.root = root;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.rootView = rootView;
    this.rvNickname = rvNickname;
    this.tvChooseName = tvChooseName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogRoleNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: nothing is attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoleNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root and not the parent, and the
    // parent still supplies layout params. Attaching is then done by hand below, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_role_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoleNicknameBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // The labeled block only exits early through break, so the throw below runs only after a
    // failed lookup.
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root itself is cast here, after the first two lookups. A missing btnConfirm or ivClose
      // is therefore reported before a root that is not a ConstraintLayout fails with
      // ClassCastException.
      ConstraintLayout rootView0 = (ConstraintLayout) rootView;

      id = R.id.rvNickname;
      RecyclerView rvNickname = ViewBindings.findChildViewById(rootView, id);
      if (rvNickname == null) {
        break missingId;
      }

      id = R.id.tvChooseName;
      TextView tvChooseName = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseName == null) {
        break missingId;
      }

      return new DialogRoleNicknameBinding((ConstraintLayout) rootView, btnConfirm, ivClose,
          rootView0, rvNickname, tvChooseName);
    }
    // getResourceName gives the package:type/entry form, so a missing ivClose is reported with its
    // id/ivClose entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

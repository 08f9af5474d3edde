/*
 * Binds the dialog_edit_role_name layout to typed view references. inflate builds the view tree
 * and hands its root to bind. bind finds eleven required child views under a ConstraintLayout root
 * and passes them to the private constructor. Callers keep the returned object and read its public
 * final fields, which keep the same references for the object's whole life. If any required id is
 * absent, bind throws a NullPointerException naming that id instead of returning a partly filled
 * binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class DialogEditRoleNameBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. bind passes the same cast root object here and into the
   * public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final LinearLayout clBatchModify;

  @NonNull
  public final EditText etRoleName;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  /**
   * This holds the same ConstraintLayout instance as rootView_, because bind passes rootLayout for
   * both arguments.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRoles;

  @NonNull
  public final TextView tvBatchModify;

  @NonNull
  public final TextView tvInputHint;

  @NonNull
  public final TextView tvSelectRoleTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   */
  private DialogEditRoleNameBinding(@NonNull ConstraintLayout rootView_,
      @NonNull LinearLayout clBatchModify, @NonNull EditText etRoleName,
      @NonNull ImageView ivCheckbox, @NonNull ImageView ivClear, @NonNull ImageView ivClose,
      @NonNull ImageView ivConfirm, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRoles, @NonNull TextView tvBatchModify,
      @NonNull TextView tvInputHint, @NonNull TextView tvSelectRoleTitle,
      @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.clBatchModify = clBatchModify;
    this.etRoleName = etRoleName;
    this.ivCheckbox = ivCheckbox;
    this.ivClear = ivClear;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.rootView = rootView;
    this.rvRoles = rvRoles;
    this.tvBatchModify = tvBatchModify;
    this.tvInputHint = tvInputHint;
    this.tvSelectRoleTitle = tvSelectRoleTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogEditRoleNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditRoleNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater uses parent only to build layout params. If it
    // were true, inflate would return parent rather than the layout root, and bind would search
    // the wrong view.
    View root = inflater.inflate(R.layout.dialog_edit_role_name, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditRoleNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the id that failed. That skips
    // the constructor call and falls through to the throw below. Lookups run in a fixed order, so
    // only the first missing view is reported.
    missingId: {
      id = R.id.clBatchModify;
      LinearLayout clBatchModify = ViewBindings.findChildViewById(rootView, id);
      if (clBatchModify == null) {
        break missingId;
      }

      id = R.id.etRoleName;
      EditText etRoleName = ViewBindings.findChildViewById(rootView, id);
      if (etRoleName == null) {
        break missingId;
      }

      id = R.id.ivCheckbox;
      ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only beneath
      // the given view. A root that is not a ConstraintLayout fails here with ClassCastException,
      // not with the missing-id message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rvRoles;
      RecyclerView rvRoles = ViewBindings.findChildViewById(rootView, id);
      if (rvRoles == null) {
        break missingId;
      }

      id = R.id.tvBatchModify;
      TextView tvBatchModify = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchModify == null) {
        break missingId;
      }

      id = R.id.tvInputHint;
      TextView tvInputHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInputHint == null) {
        break missingId;
      }

      id = R.id.tvSelectRoleTitle;
      TextView tvSelectRoleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectRoleTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogEditRoleNameBinding(rootLayout, clBatchModify, etRoleName,
          ivCheckbox, ivClear, ivClose, ivConfirm, rootLayout, rvRoles, tvBatchModify, tvInputHint,
          tvSelectRoleTitle, tvTitle);
    }
    // Example: if etRoleName is absent, id is R.id.etRoleName. getResourceName then returns the
    // package:id/etRoleName form, so the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

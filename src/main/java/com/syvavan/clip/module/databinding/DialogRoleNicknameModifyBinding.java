/*
 * Binds the dialog_role_nickname_modify layout, a ConstraintLayout holding an input field, text
 * views, a close image, a Material TabLayout and a ViewPager, to typed final fields. Control goes
 * from inflate through the inflater to bind, and bind checks each required child in a fixed order
 * before it builds the object. The first id that cannot be found stops the checks and is turned
 * into a NullPointerException, so callers never get a binding with empty fields. One root view
 * backs both getRoot and the public rootView field.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.syvavan.clip.module.R;
import com.google.android.material.tabs.TabLayout;

public final class DialogRoleNicknameModifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText etNicknameInput;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvRecommendedNicknames;

  @NonNull
  public final TextView tvSetNicknamePrompt;

  @NonNull
  public final TextView tvSetRoleTitle;

  @NonNull
  public final ViewPager viewPagerNickName;

  private DialogRoleNicknameModifyBinding(@NonNull ConstraintLayout root,
      @NonNull TextView btnConfirm, @NonNull EditText etNicknameInput, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull TextView tvRecommendedNicknames, @NonNull TextView tvSetNicknamePrompt,
      @NonNull TextView tvSetRoleTitle, @NonNull ViewPager viewPagerNickName) {
    this.root = root;
    this.btnConfirm = btnConfirm;
    this.etNicknameInput = etNicknameInput;
    this.ivClose = ivClose;
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tvRecommendedNicknames = tvRecommendedNicknames;
    this.tvSetNicknamePrompt = tvSetNicknamePrompt;
    this.tvSetRoleTitle = tvSetRoleTitle;
    this.viewPagerNickName = viewPagerNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogRoleNicknameModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root keeps the layout params the
    // inflater builds without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoleNicknameModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return this layout's root rather than the
    // parent. If it returned the parent, bind would search the wrong view. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_role_nickname_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoleNicknameModifyBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each lookup sets id first, so leaving the block by break always carries the id of the lookup
    // that failed.
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etNicknameInput;
      EditText etNicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (etNicknameInput == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // This cast of the root sits between the ivClose and tab_layout lookups. A wrong root type
      // therefore throws ClassCastException only when btnConfirm, etNicknameInput and ivClose are
      // all present.
      ConstraintLayout rootView0 = (ConstraintLayout) rootView;

      // The resource id uses the layout's snake_case name, while the field is camelCase tabLayout.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvRecommendedNicknames;
      TextView tvRecommendedNicknames = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendedNicknames == null) {
        break missingId;
      }

      id = R.id.tvSetNicknamePrompt;
      TextView tvSetNicknamePrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvSetNicknamePrompt == null) {
        break missingId;
      }

      id = R.id.tvSetRoleTitle;
      TextView tvSetRoleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSetRoleTitle == null) {
        break missingId;
      }

      id = R.id.viewPagerNickName;
      ViewPager viewPagerNickName = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerNickName == null) {
        break missingId;
      }

      // Reached only when all eight lookups return non-null. The first and fifth arguments are the
      // same root view under two casts.
      return new DialogRoleNicknameModifyBinding((ConstraintLayout) rootView, btnConfirm,
          etNicknameInput, ivClose, rootView0, tabLayout, tvRecommendedNicknames,
          tvSetNicknamePrompt, tvSetRoleTitle, viewPagerNickName);
    }
    // For example, if viewPagerNickName is missing, the message ends with that id's
    // package:id/viewPagerNickName name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_hot_montage layout. The inflate overloads
 * build the view tree and hand its root to bind. bind looks up nine required child views by id in
 * a fixed order and throws, naming the first one that is absent; otherwise it passes the root and
 * all nine views to the private constructor. Every reference is final and set once, so a binding
 * never changes after bind returns.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentFenteZoBinding implements ViewBinding {
  /**
   * Top element of the layout, exposed only through getRoot; bind casts it to ConstraintLayout
   * only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnImmediateCreate;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout llChoseRole;

  @NonNull
  public final RecyclerView rvPlot;

  @NonNull
  public final RecyclerView rvSteps;

  @NonNull
  public final TextView tvExplanation;

  @NonNull
  public final TextView tvRoleName;

  private FragmentFenteZoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnImmediateCreate, @NonNull ConstraintLayout clBottom,
      @NonNull ImageView ivConfirm, @NonNull ImageView ivSelect,
      @NonNull LinearLayout llChoseRole, @NonNull RecyclerView rvPlot,
      @NonNull RecyclerView rvSteps, @NonNull TextView tvExplanation,
      @NonNull TextView tvRoleName) {
    this.rootView = rootView;
    this.btnImmediateCreate = btnImmediateCreate;
    this.clBottom = clBottom;
    this.ivConfirm = ivConfirm;
    this.ivSelect = ivSelect;
    this.llChoseRole = llChoseRole;
    this.rvPlot = rvPlot;
    this.rvSteps = rvSteps;
    this.tvExplanation = tvExplanation;
    this.tvRoleName = tvRoleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFenteZoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFenteZoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left false here so the inflater uses parent only to build layout parameters
    // and returns the new view rather than parent; attaching happens below instead, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_hot_montage, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFenteZoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnImmediateCreate;
      Button btnImmediateCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnImmediateCreate == null) {
        break missingId;
      }

      // Because lookups run in this order, only the first absent view is reported: if
      // btnImmediateCreate is found but clBottom is not, id still holds R.id.clBottom when the
      // block is left, and the seven later views are never searched.
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.llChoseRole;
      LinearLayout llChoseRole = ViewBindings.findChildViewById(rootView, id);
      if (llChoseRole == null) {
        break missingId;
      }

      id = R.id.rvPlot;
      RecyclerView rvPlot = ViewBindings.findChildViewById(rootView, id);
      if (rvPlot == null) {
        break missingId;
      }

      id = R.id.rvSteps;
      RecyclerView rvSteps = ViewBindings.findChildViewById(rootView, id);
      if (rvSteps == null) {
        break missingId;
      }

      id = R.id.tvExplanation;
      TextView tvExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvExplanation == null) {
        break missingId;
      }

      id = R.id.tvRoleName;
      TextView tvRoleName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleName == null) {
        break missingId;
      }

      return new FragmentFenteZoBinding((ConstraintLayout) rootView, btnImmediateCreate,
          clBottom, ivConfirm, ivSelect, llChoseRole, rvPlot, rvSteps, tvExplanation, tvRoleName);
    }
    // Turns the numeric id into its full resource name, such as one ending in id/clBottom for the
    // case above, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

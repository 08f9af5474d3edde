/*
 * Gives typed access to the views of the fragment_narrate_second_ration layout. Both inflate
 * overloads end in bind, which searches the inflated root for twelve required child views in a
 * fixed order. It either throws for the first absent one or builds the binding from the root and
 * all twelve. The fields are final and assigned once in the private constructor, so a binding
 * stays tied to one view tree.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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

public final class FragmentNarrateSecondRationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnImmediateCreate;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final LinearLayout clShowNarrateOnly;

  @NonNull
  public final FrameLayout flStepsContent;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivShowNarrateCheckbox;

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

  /**
   * Private, so a binding is only made by bind once all twelve views exist; the argument order
   * must match the call at the end of bind, since several parameters share a type and a swap would
   * still compile.
   */
  private FragmentNarrateSecondRationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnImmediateCreate, @NonNull ConstraintLayout clBottom,
      @NonNull LinearLayout clShowNarrateOnly, @NonNull FrameLayout flStepsContent,
      @NonNull ImageView ivConfirm, @NonNull ImageView ivSelect,
      @NonNull ImageView ivShowNarrateCheckbox, @NonNull LinearLayout llChoseRole,
      @NonNull RecyclerView rvPlot, @NonNull RecyclerView rvSteps, @NonNull TextView tvExplanation,
      @NonNull TextView tvRoleName) {
    this.rootView = rootView;
    this.btnImmediateCreate = btnImmediateCreate;
    this.clBottom = clBottom;
    this.clShowNarrateOnly = clShowNarrateOnly;
    this.flStepsContent = flStepsContent;
    this.ivConfirm = ivConfirm;
    this.ivSelect = ivSelect;
    this.ivShowNarrateCheckbox = ivShowNarrateCheckbox;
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
  public static FragmentNarrateSecondRationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root gets no container layout parameters and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNarrateSecondRationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the inflated root itself rather than
    // parent; parent only supplies layout parameters, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_narrate_second_ration, parent, false);
    // Requires a non-null parent when attachToParent is true, as parent.addView is called without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNarrateSecondRationBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A failed lookup leaves the labeled block with id naming the absent view; control reaches the
    // return only when all twelve are found, so the code after the block runs solely on failure.
    missingId: {
      id = R.id.btnImmediateCreate;
      Button btnImmediateCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnImmediateCreate == null) {
        break missingId;
      }

      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clShowNarrateOnly;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; an
      // element with this id of an unrelated type throws ClassCastException here rather than being
      // reported as missing.
      LinearLayout clShowNarrateOnly = ViewBindings.findChildViewById(rootView, id);
      if (clShowNarrateOnly == null) {
        break missingId;
      }

      id = R.id.flStepsContent;
      FrameLayout flStepsContent = ViewBindings.findChildViewById(rootView, id);
      if (flStepsContent == null) {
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

      id = R.id.ivShowNarrateCheckbox;
      ImageView ivShowNarrateCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivShowNarrateCheckbox == null) {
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

      // Arguments follow the constructor's parameter order exactly; the cast of the root fails
      // with ClassCastException if the layout's top element is another type.
      return new FragmentNarrateSecondRationBinding((ConstraintLayout) rootView,
          btnImmediateCreate, clBottom, clShowNarrateOnly, flStepsContent, ivConfirm, ivSelect,
          ivShowNarrateCheckbox, llChoseRole, rvPlot, rvSteps, tvExplanation, tvRoleName);
    }
    // Reached only through a break: if flStepsContent is absent, the name ends in
    // id/flStepsContent and the eight lookups after it never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

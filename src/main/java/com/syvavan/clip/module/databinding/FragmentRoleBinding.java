/*
 * Gives typed access to the views of the fragment_role layout. Inflation leads to bind, which
 * finds eight required child views by id in a fixed order. The first one absent ends the search
 * and is reported by resource name in a NullPointerException; otherwise the root and the eight
 * views go to the private constructor. The binding holds only final references and does no work
 * beyond the lookup.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class FragmentRoleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnImmediateCreate;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final LinearLayout llChoseRole;

  @NonNull
  public final RecyclerView rvPlot;

  @NonNull
  public final RecyclerView rvSteps;

  /**
   * bind casts the view found under this id to FrameLayout on assignment, so the layout element
   * must be of that type or a ClassCastException follows.
   */
  @NonNull
  public final FrameLayout rvStepsContent;

  @NonNull
  public final TextView tvExplanation;

  @NonNull
  public final TextView tvSetRole;

  /**
   * Private, so instances exist only once bind has found every view; parameters of the same type
   * (two RecyclerViews, two TextViews, two ConstraintLayouts counting the root) must stay in this
   * order, as swaps would still compile.
   */
  private FragmentRoleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnImmediateCreate, @NonNull ConstraintLayout clBottom,
      @NonNull LinearLayout llChoseRole, @NonNull RecyclerView rvPlot,
      @NonNull RecyclerView rvSteps, @NonNull FrameLayout rvStepsContent,
      @NonNull TextView tvExplanation, @NonNull TextView tvSetRole) {
    this.rootView = rootView;
    this.btnImmediateCreate = btnImmediateCreate;
    this.clBottom = clBottom;
    this.llChoseRole = llChoseRole;
    this.rvPlot = rvPlot;
    this.rvSteps = rvSteps;
    this.rvStepsContent = rvStepsContent;
    this.tvExplanation = tvExplanation;
    this.tvSetRole = tvSetRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached view: with no parent, the root is neither attached nor given container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the new root, not parent, which is what bind needs; the
    // step below attaches it afterwards.
    View root = inflater.inflate(R.layout.fragment_role, parent, false);
    // parent must be non-null here, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The labeled block stands in for nested ifs: each null breaks out with id already set, and
    // only a full run of lookups reaches the return.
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

      id = R.id.rvStepsContent;
      FrameLayout rvStepsContent = ViewBindings.findChildViewById(rootView, id);
      if (rvStepsContent == null) {
        break missingId;
      }

      id = R.id.tvExplanation;
      TextView tvExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvExplanation == null) {
        break missingId;
      }

      // Last lookup: if only tvSetRole is absent, seven views have been found and then discarded,
      // and the exception names tvSetRole.
      id = R.id.tvSetRole;
      TextView tvSetRole = ViewBindings.findChildViewById(rootView, id);
      if (tvSetRole == null) {
        break missingId;
      }

      return new FragmentRoleBinding((ConstraintLayout) rootView, btnImmediateCreate, clBottom,
          llChoseRole, rvPlot, rvSteps, rvStepsContent, tvExplanation, tvSetRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

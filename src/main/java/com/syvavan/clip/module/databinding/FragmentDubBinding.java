/*
 * Maps the fragment_dub layout onto six public final fields under a ConstraintLayout root: a
 * nested ConstraintLayout, three LinearLayouts and two RecyclerViews. inflate builds the view tree
 * from that layout and passes its root to bind. bind looks up each child by ID in turn and either
 * returns an instance with every field set or throws a NullPointerException naming the first ID it
 * could not find.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class FragmentDubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final LinearLayout llHint;

  @NonNull
  public final LinearLayout llReDub;

  @NonNull
  public final LinearLayout llRebuild;

  @NonNull
  public final RecyclerView rvPlot;

  @NonNull
  public final RecyclerView rvStep;

  private FragmentDubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull LinearLayout llHint,
      @NonNull LinearLayout llReDub, @NonNull LinearLayout llRebuild, @NonNull RecyclerView rvPlot,
      @NonNull RecyclerView rvStep) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.llHint = llHint;
    this.llReDub = llReDub;
    this.llRebuild = llRebuild;
    this.rvPlot = rvPlot;
    this.rvStep = rvStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout parameters; attaching is done
    // by addView below, which throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_dub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDubBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it on the view that was not found;
    // for example, if llRebuild is absent after clBottom, llHint and llReDub were found, the
    // message names llRebuild.
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.llHint;
      LinearLayout llHint = ViewBindings.findChildViewById(rootView, id);
      if (llHint == null) {
        break missingId;
      }

      id = R.id.llReDub;
      LinearLayout llReDub = ViewBindings.findChildViewById(rootView, id);
      if (llReDub == null) {
        break missingId;
      }

      id = R.id.llRebuild;
      LinearLayout llRebuild = ViewBindings.findChildViewById(rootView, id);
      if (llRebuild == null) {
        break missingId;
      }

      id = R.id.rvPlot;
      RecyclerView rvPlot = ViewBindings.findChildViewById(rootView, id);
      if (rvPlot == null) {
        break missingId;
      }

      id = R.id.rvStep;
      RecyclerView rvStep = ViewBindings.findChildViewById(rootView, id);
      if (rvStep == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; casting rootView throws ClassCastException if
      // the root handed to bind is not a ConstraintLayout.
      return new FragmentDubBinding((ConstraintLayout) rootView, clBottom, llHint, llReDub,
          llRebuild, rvPlot, rvStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

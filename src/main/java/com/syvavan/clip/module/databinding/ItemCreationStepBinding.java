/*
 * Holds typed references to the views of the item_creation_step layout, so callers need no
 * repeated id lookups. A binding comes either from inflate, which builds the layout and then hands
 * the new root to bind, or from bind called directly on a root that already exists. bind looks up
 * six child views in a fixed order and throws on the first one it cannot find, so every public
 * field is non-null in a returned binding. All fields are final and set once in the private
 * constructor.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

/**
 * 创作步骤。
 */
public final class ItemCreationStepBinding implements ViewBinding {
  /**
   * The layout's top view, kept private so callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivStep;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final View stepCurrentDot;

  @NonNull
  public final FrameLayout stepIconContainer;

  @NonNull
  public final TextView stepTitleTextView;

  private ItemCreationStepBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivStep,
      @NonNull View lineLeft, @NonNull View lineRight, @NonNull View stepCurrentDot,
      @NonNull FrameLayout stepIconContainer, @NonNull TextView stepTitleTextView) {
    this.rootView = rootView;
    this.ivStep = ivStep;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.stepCurrentDot = stepCurrentDot;
    this.stepIconContainer = stepIconContainer;
    this.stepTitleTextView = stepTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the result is detached and the caller must add it to a
   * container.
   */
  @NonNull
  public static ItemCreationStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreationStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // left to the explicit addView below, so the third argument stays false.
    View root = inflater.inflate(R.layout.item_creation_step, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches only the children of rootView, not rootView itself, and a null result
   * sends control past the labeled block with id still holding the failing id.
   */
  @NonNull
  public static ItemCreationStepBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.ivStep;
      ImageView ivStep = ViewBindings.findChildViewById(rootView, id);
      if (ivStep == null) {
        break missingId;
      }

      id = R.id.lineLeft;
      View lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.lineRight;
      View lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.stepCurrentDot;
      View stepCurrentDot = ViewBindings.findChildViewById(rootView, id);
      if (stepCurrentDot == null) {
        break missingId;
      }

      id = R.id.stepIconContainer;
      FrameLayout stepIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepIconContainer == null) {
        break missingId;
      }

      id = R.id.stepTitleTextView;
      TextView stepTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (stepTitleTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even after all six children were found.
      return new ItemCreationStepBinding((ConstraintLayout) rootView, ivStep, lineLeft, lineRight,
          stepCurrentDot, stepIconContainer, stepTitleTextView);
    }
    // Turns the numeric id into a resource name of the form package:id/entry, such as one ending
    // in lineLeft when that child is missing, so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the style-list fragment layout: a ConstraintLayout root, also exposed as clTextEditPanel,
 * that contains a tab row with color and stroke labels and a FrameLayout container. Callers go
 * through inflate or bind. bind casts the root, then looks up the four descendants in order, and
 * the finished binding keeps them in final public fields. The first id that fails to resolve is
 * turned into its resource name and thrown in a NullPointerException.
 */
package com.syvavan.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.photoedit.R;

public final class FragmentStylelistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself and not to a nested panel.
   */
  @NonNull
  public final ConstraintLayout clTextEditPanel;

  @NonNull
  public final FrameLayout flColorStyleContainer;

  @NonNull
  public final LinearLayout llColorStyleTab;

  @NonNull
  public final TextView tvColorTab;

  @NonNull
  public final TextView tvStrokeTab;

  private FragmentStylelistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTextEditPanel, @NonNull FrameLayout flColorStyleContainer,
      @NonNull LinearLayout llColorStyleTab, @NonNull TextView tvColorTab,
      @NonNull TextView tvStrokeTab) {
    this.rootView = rootView;
    this.clTextEditPanel = clTextEditPanel;
    this.flColorStyleContainer = flColorStyleContainer;
    this.llColorStyleTab = llColorStyleTab;
    this.tvColorTab = tvColorTab;
    this.tvStrokeTab = tvStrokeTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStylelistBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, so the result has no parent and the root's XML layout_* attributes are
    // ignored until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStylelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stylelist, parent, false);
    // Passing attachToParent as true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStylelistBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      ConstraintLayout clTextEditPanel = (ConstraintLayout) rootView;

      // A null result leaves the labeled block through break, which skips the constructor call and
      // reaches the exception code after the block.
      id = R.id.flColorStyleContainer;
      FrameLayout flColorStyleContainer = ViewBindings.findChildViewById(rootView, id);
      if (flColorStyleContainer == null) {
        break missingId;
      }

      id = R.id.llColorStyleTab;
      LinearLayout llColorStyleTab = ViewBindings.findChildViewById(rootView, id);
      if (llColorStyleTab == null) {
        break missingId;
      }

      id = R.id.tvColorTab;
      TextView tvColorTab = ViewBindings.findChildViewById(rootView, id);
      if (tvColorTab == null) {
        break missingId;
      }

      id = R.id.tvStrokeTab;
      TextView tvStrokeTab = ViewBindings.findChildViewById(rootView, id);
      if (tvStrokeTab == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so every field of the new binding is
      // non-null.
      return new FragmentStylelistBinding((ConstraintLayout) rootView, clTextEditPanel,
          flColorStyleContainer, llColorStyleTab, tvColorTab, tvStrokeTab);
    }
    // For example, if tvStrokeTab is the first missing view, the message ends with id/tvStrokeTab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the fragment_create_immediate_video layout onto typed fields. inflate builds the view tree
 * from that layout and passes its root to bind, which looks up the three required children by ID
 * and fails on the first one it cannot find. A successful result holds the root LinearLayout, one
 * LinearLayout and two RecyclerViews, all non-null and final.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class FragmentCreateImmediateVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llReDub;

  @NonNull
  public final RecyclerView rvPlot;

  @NonNull
  public final RecyclerView rvStep;

  private FragmentCreateImmediateVideoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llReDub, @NonNull RecyclerView rvPlot, @NonNull RecyclerView rvStep) {
    this.rootView = rootView;
    this.llReDub = llReDub;
    this.rvPlot = rvPlot;
    this.rvStep = rvStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateImmediateVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateImmediateVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout parameters and nothing is
    // attached yet; the addView below does the attaching, and passing true with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_create_immediate_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateImmediateVideoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the latest lookup, so a break leaves it on the missing view; for
    // example, if rvPlot is absent, id is R.id.rvPlot and the exception message ends with a name
    // such as package:id/rvPlot.
    missingId: {
      id = R.id.llReDub;
      LinearLayout llReDub = ViewBindings.findChildViewById(rootView, id);
      if (llReDub == null) {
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

      // This point is reached only when all three lookups succeeded; the cast throws
      // ClassCastException if the view given to bind is not a LinearLayout.
      return new FragmentCreateImmediateVideoBinding((LinearLayout) rootView, llReDub, rvPlot,
          rvStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

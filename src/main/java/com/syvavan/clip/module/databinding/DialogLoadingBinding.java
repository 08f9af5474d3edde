/*
 * Binds the dialog_loading layout, a ConstraintLayout root with two TextViews, tvLoading and
 * tvLoadingProgress. inflate builds the tree and passes it to bind. bind finds both text views and
 * builds the binding whose root getRoot exposes. If either view is absent, bind throws a
 * NullPointerException with its resource name.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvLoadingProgress;

  private DialogLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvLoading,
      @NonNull TextView tvLoadingProgress) {
    this.rootView = rootView;
    this.tvLoading = tvLoading;
    this.tvLoadingProgress = tvLoadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself, and parent contributes only layout
    // params.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvLoadingProgress;
      TextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed. A root of another type therefore
      // gives ClassCastException rather than the missing-id message.
      return new DialogLoadingBinding((ConstraintLayout) rootView, tvLoading, tvLoadingProgress);
    }
    // id holds tvLoading or tvLoadingProgress, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the popup color-picker layout: a LinearLayout root with a FrameLayout named frameClose and
 * a RecyclerView. bind looks both up by id in that order and throws a NullPointerException that
 * names the first one missing. The inflate methods inflate the layout unattached and delegate to
 * bind.
 */
package com.syvavan.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.photoedit.R;

public final class PopupColorAllPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the resource id frame_close, so renaming this field alone leaves the lookup
   * unchanged; the id in the layout must match.
   */
  @NonNull
  public final FrameLayout frameClose;

  @NonNull
  public final RecyclerView recycler;

  private PopupColorAllPickerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameClose, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.frameClose = frameClose;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupColorAllPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the returned root has no container and its XML layout_* attributes are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupColorAllPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; attaching afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.popup_color_all_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupColorAllPickerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // If frame_close is missing, the message names it and recycler is never checked.
      id = R.id.frame_close;
      FrameLayout frameClose = ViewBindings.findChildViewById(rootView, id);
      if (frameClose == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PopupColorAllPickerBinding((LinearLayout) rootView, frameClose, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

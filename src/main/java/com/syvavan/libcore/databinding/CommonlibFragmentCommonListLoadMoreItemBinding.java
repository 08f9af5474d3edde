/*
 * Binds the commonlib_fragment_common_list_load_more_item layout, a FrameLayout holding one
 * TextView with id txt. inflate builds the tree, optionally adds it to a parent, and passes it to
 * bind. bind finds the text view and wraps both in a holder, or throws a NullPointerException
 * naming the id when it is absent.
 */
package com.syvavan.libcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.libcore.R;

public final class CommonlibFragmentCommonListLoadMoreItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView txt;

  private CommonlibFragmentCommonListLoadMoreItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView txt) {
    this.rootView = rootView;
    this.txt = txt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonlibFragmentCommonListLoadMoreItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonlibFragmentCommonListLoadMoreItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so the returned value is the inflated item
    // itself. parent only shapes its layout params and, when attachToParent is true, must be
    // non-null for the add below.
    View root = inflater.inflate(R.layout.commonlib_fragment_common_list_load_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonlibFragmentCommonListLoadMoreItemBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing child view for the error.
    int id;
    missingId: {
      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      return new CommonlibFragmentCommonListLoadMoreItemBinding((FrameLayout) rootView, txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

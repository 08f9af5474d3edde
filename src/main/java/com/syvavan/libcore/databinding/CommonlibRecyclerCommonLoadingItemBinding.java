/*
 * Binds the commonlib_recycler_common_loading_item layout, a RelativeLayout wrapping the library's
 * CoinLoadingView under the id loading. inflate builds the tree without attaching it, adds it to
 * parent on request, and hands it to bind. bind resolves the loading view and returns a holder
 * whose getRoot gives the RelativeLayout.
 */
package com.syvavan.libcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.libcore.R;
import com.syvavan.libcore.view.CoinLoadingView;

public final class CommonlibRecyclerCommonLoadingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoinLoadingView loading;

  private CommonlibRecyclerCommonLoadingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CoinLoadingView loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonlibRecyclerCommonLoadingItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonlibRecyclerCommonLoadingItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the item view so bind receives it. When
    // attachToParent is true, parent must not be null or addView below throws.
    View root = inflater.inflate(R.layout.commonlib_recycler_common_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonlibRecyclerCommonLoadingItemBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing child view for the error.
    int id;
    missingId: {
      id = R.id.loading;
      CoinLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new CommonlibRecyclerCommonLoadingItemBinding((RelativeLayout) rootView, loading);
    }
    // Reached only when the loading view was not found; id still holds R.id.loading, turned into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

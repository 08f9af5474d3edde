/*
 * Wraps one font-picker item layout: a FrameLayout root, also exposed as flFontItem, holding a
 * LinearLayout, a TextView, an ImageView and a ProgressBar. Both inflate methods build the view
 * tree unattached and hand it to bind. bind checks the four children in order and throws a
 * NullPointerException that names the first missing one. The binding holds final references, so
 * reading its fields again costs no further view searches.
 */
package com.syvavan.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.photoedit.R;

public final class ItemFontPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Alias of rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout flFontItem;

  @NonNull
  public final ImageView ivDownloadIcon;

  @NonNull
  public final LinearLayout llFontContainer;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvFontName;

  private ItemFontPickerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flFontItem, @NonNull ImageView ivDownloadIcon,
      @NonNull LinearLayout llFontContainer, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvFontName) {
    this.rootView = rootView;
    this.flFontItem = flFontItem;
    this.ivDownloadIcon = ivDownloadIcon;
    this.llFontContainer = llFontContainer;
    this.pbLoading = pbLoading;
    this.tvFontName = tvFontName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the caller attaches getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always unattached at inflation so bind receives the item root; attachToParent as true then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_font_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontPickerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      FrameLayout flFontItem = (FrameLayout) rootView;

      // Order matters only for the error: with both ivDownloadIcon and pbLoading absent, the
      // message names ivDownloadIcon.
      id = R.id.ivDownloadIcon;
      ImageView ivDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadIcon == null) {
        break missingId;
      }

      id = R.id.llFontContainer;
      LinearLayout llFontContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFontContainer == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvFontName;
      TextView tvFontName = ViewBindings.findChildViewById(rootView, id);
      if (tvFontName == null) {
        break missingId;
      }

      // All four children were found by this point, so every field of the new binding is non-null.
      return new ItemFontPickerBinding((FrameLayout) rootView, flFontItem, ivDownloadIcon,
          llFontContainer, pbLoading, tvFontName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

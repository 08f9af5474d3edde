/*
 * Wraps the text-editing bottom-sheet layout and holds direct references to its root, a confirm
 * image, a font tab strip, a hint label and a ViewPager2. Callers either inflate the layout
 * through one of the two inflate methods, both of which end in bind, or pass an already inflated
 * view to bind. bind resolves every child by id once, so later access through the public fields
 * needs no further searches. It fails fast with a NullPointerException that names the first
 * missing id.
 */
package com.syvavan.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.syvavan.photoedit.R;
import com.google.android.material.tabs.TabLayout;

public final class BttomSheetTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clFontPicker is the same object as rootView, so this field and getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout clFontPicker;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final TabLayout tabFont;

  @NonNull
  public final TextView tvInputHint;

  @NonNull
  public final ViewPager2 vpFontContent;

  private BttomSheetTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFontPicker, @NonNull ImageView ivConfirm,
      @NonNull TabLayout tabFont, @NonNull TextView tvInputHint,
      @NonNull ViewPager2 vpFontContent) {
    this.rootView = rootView;
    this.clFontPicker = clFontPicker;
    this.ivConfirm = ivConfirm;
    this.tabFont = tabFont;
    this.tvInputHint = tvInputHint;
    this.vpFontContent = vpFontContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BttomSheetTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes from XML are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BttomSheetTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout root that bind expects;
    // with true it would return the parent instead.
    View root = inflater.inflate(R.layout.bttom_sheet_text, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws a NullPointerException here, so
      // attaching needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BttomSheetTextBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The root doubles as clFontPicker, and this cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      ConstraintLayout clFontPicker = (ConstraintLayout) rootView;

      id = R.id.ivConfirm;
      // findChildViewById searches the root's descendants, and a null result jumps out of the
      // block with id still set to this view's id.
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.tabFont;
      TabLayout tabFont = ViewBindings.findChildViewById(rootView, id);
      if (tabFont == null) {
        break missingId;
      }

      id = R.id.tvInputHint;
      TextView tvInputHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInputHint == null) {
        break missingId;
      }

      id = R.id.vpFontContent;
      ViewPager2 vpFontContent = ViewBindings.findChildViewById(rootView, id);
      if (vpFontContent == null) {
        break missingId;
      }

      return new BttomSheetTextBinding((ConstraintLayout) rootView, clFontPicker, ivConfirm,
          tabFont, tvInputHint, vpFontContent);
    }
    // Turns the numeric id into a name in package:type/entry form; for example, a missing tab
    // strip gives a message ending in id/tabFont.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the color-list fragment layout: a LinearLayout root holding a color RecyclerView and a
 * font-size row with minus and plus buttons, a SeekBar and two labels. Both inflate methods lead
 * into bind, which looks up each of the seven children by id in a fixed order and stores them in
 * final fields. No field aliases the root, so the root is reachable only through getRoot(). A
 * missing view stops binding with a NullPointerException that names the first absent id in lookup
 * order.
 */
package com.syvavan.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.photoedit.R;

public final class FragmentColorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFontSizeMinus;

  @NonNull
  public final Button btnFontSizePlus;

  /**
   * llFontSizeAdjust is found by lookup beneath the root, so it is a separate nested LinearLayout
   * and not the root itself.
   */
  @NonNull
  public final LinearLayout llFontSizeAdjust;

  @NonNull
  public final RecyclerView rvColorList;

  @NonNull
  public final SeekBar seekBarFontSize;

  @NonNull
  public final TextView tvFontSizeLabel;

  @NonNull
  public final TextView tvFontSizeValue;

  private FragmentColorListBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFontSizeMinus, @NonNull Button btnFontSizePlus,
      @NonNull LinearLayout llFontSizeAdjust, @NonNull RecyclerView rvColorList,
      @NonNull SeekBar seekBarFontSize, @NonNull TextView tvFontSizeLabel,
      @NonNull TextView tvFontSizeValue) {
    this.rootView = rootView;
    this.btnFontSizeMinus = btnFontSizeMinus;
    this.btnFontSizePlus = btnFontSizePlus;
    this.llFontSizeAdjust = llFontSizeAdjust;
    this.rvColorList = rvColorList;
    this.seekBarFontSize = seekBarFontSize;
    this.tvFontSizeLabel = tvFontSizeLabel;
    this.tvFontSizeValue = tvFontSizeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached with no parent, after which the caller must add getRoot()
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root that bind expects, then
    // attaches by hand if asked; attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_color_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss: if both btnFontSizePlus and
      // tvFontSizeValue are absent, only btnFontSizePlus is reported.
      id = R.id.btnFontSizeMinus;
      Button btnFontSizeMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnFontSizeMinus == null) {
        break missingId;
      }

      id = R.id.btnFontSizePlus;
      Button btnFontSizePlus = ViewBindings.findChildViewById(rootView, id);
      if (btnFontSizePlus == null) {
        break missingId;
      }

      id = R.id.llFontSizeAdjust;
      LinearLayout llFontSizeAdjust = ViewBindings.findChildViewById(rootView, id);
      if (llFontSizeAdjust == null) {
        break missingId;
      }

      id = R.id.rvColorList;
      RecyclerView rvColorList = ViewBindings.findChildViewById(rootView, id);
      if (rvColorList == null) {
        break missingId;
      }

      id = R.id.seekBarFontSize;
      SeekBar seekBarFontSize = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFontSize == null) {
        break missingId;
      }

      id = R.id.tvFontSizeLabel;
      TextView tvFontSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSizeLabel == null) {
        break missingId;
      }

      id = R.id.tvFontSizeValue;
      TextView tvFontSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSizeValue == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if a view of another type was passed to
      // bind.
      return new FragmentColorListBinding((LinearLayout) rootView, btnFontSizeMinus,
          btnFontSizePlus, llFontSizeAdjust, rvColorList, seekBarFontSize, tvFontSizeLabel,
          tvFontSizeValue);
    }
    // Resolves the id recorded just before the break into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

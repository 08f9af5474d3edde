/*
 * Binds the view_style_picker layout: a LinearLayout root holding three LinearLayout groups, three
 * RecyclerViews, three seek bars and eight TextViews. bind looks up all seventeen descendants in a
 * fixed order and stops at the first missing one, throwing a NullPointerException that names its
 * ID. Only when every lookup succeeds does it call the private constructor. The inflate overloads
 * inflate detached, add the root to the parent on request, and then call bind, so every binding
 * they return holds non-null references to all seventeen views.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class ViewStylePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAlpha;

  @NonNull
  public final LinearLayout llMiaobian;

  @NonNull
  public final LinearLayout llZiti;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerBorderColor;

  @NonNull
  public final RecyclerView recyclerColor;

  /**
   * Declared as SeekBar, so the view under this ID may be a SeekBar or any subclass of it.
   */
  @NonNull
  public final SeekBar seekBarAlpha;

  @NonNull
  public final SeekBar seekBarBorder;

  /**
   * Typed as AppCompatSeekBar, unlike the other two seek bars. The lookup needs that subclass, so
   * a plain SeekBar under seekbar_srt_size throws ClassCastException.
   */
  @NonNull
  public final AppCompatSeekBar seekbarSrtSize;

  @NonNull
  public final TextView textAlphaMax;

  @NonNull
  public final TextView textColor;

  @NonNull
  public final TextView textMiaobian;

  @NonNull
  public final TextView textMiaobiancx;

  @NonNull
  public final TextView textStrokeWidth;

  @NonNull
  public final TextView textZiti;

  @NonNull
  public final TextView tvAlphaStr;

  @NonNull
  public final TextView txtSrtSize;

  /**
   * Private, so the only way to reach it is through bind after all seventeen lookups have returned
   * non-null views.
   */
  private ViewStylePickerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAlpha,
      @NonNull LinearLayout llMiaobian, @NonNull LinearLayout llZiti,
      @NonNull RecyclerView recycler, @NonNull RecyclerView recyclerBorderColor,
      @NonNull RecyclerView recyclerColor, @NonNull SeekBar seekBarAlpha,
      @NonNull SeekBar seekBarBorder, @NonNull AppCompatSeekBar seekbarSrtSize,
      @NonNull TextView textAlphaMax, @NonNull TextView textColor, @NonNull TextView textMiaobian,
      @NonNull TextView textMiaobiancx, @NonNull TextView textStrokeWidth,
      @NonNull TextView textZiti, @NonNull TextView tvAlphaStr, @NonNull TextView txtSrtSize) {
    this.rootView = rootView;
    this.llAlpha = llAlpha;
    this.llMiaobian = llMiaobian;
    this.llZiti = llZiti;
    this.recycler = recycler;
    this.recyclerBorderColor = recyclerBorderColor;
    this.recyclerColor = recyclerColor;
    this.seekBarAlpha = seekBarAlpha;
    this.seekBarBorder = seekBarBorder;
    this.seekbarSrtSize = seekbarSrtSize;
    this.textAlphaMax = textAlphaMax;
    this.textColor = textColor;
    this.textMiaobian = textMiaobian;
    this.textMiaobiancx = textMiaobiancx;
    this.textStrokeWidth = textStrokeWidth;
    this.textZiti = textZiti;
    this.tvAlphaStr = tvAlphaStr;
    this.txtSrtSize = txtSrtSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStylePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStylePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root. With attachToParent true it must be
    // non-null, or addView below throws.
    View root = inflater.inflate(R.layout.view_style_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStylePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // If recycler_color and txt_srt_size are both missing, the lookups from llAlpha through
    // recycler_border_color pass, id becomes R.id.recycler_color, and that lookup returns null.
    // The exception then names recycler_color, and txt_srt_size is never checked.
    missingId: {
      id = R.id.llAlpha;
      LinearLayout llAlpha = ViewBindings.findChildViewById(rootView, id);
      if (llAlpha == null) {
        break missingId;
      }

      // Resource IDs here mix camelCase and snake_case, and the field names do not always match
      // them; the exception reports the resource name, such as ll_miaobian rather than llMiaobian.
      id = R.id.ll_miaobian;
      LinearLayout llMiaobian = ViewBindings.findChildViewById(rootView, id);
      if (llMiaobian == null) {
        break missingId;
      }

      id = R.id.ll_ziti;
      LinearLayout llZiti = ViewBindings.findChildViewById(rootView, id);
      if (llZiti == null) {
        break missingId;
      }

      id = R.id.recycler;
      // Each lookup searches only below rootView and returns null when no descendant has the ID. A
      // descendant of the wrong type fails the assignment with ClassCastException.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recycler_border_color;
      RecyclerView recyclerBorderColor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBorderColor == null) {
        break missingId;
      }

      id = R.id.recycler_color;
      RecyclerView recyclerColor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerColor == null) {
        break missingId;
      }

      id = R.id.seekBarAlpha;
      SeekBar seekBarAlpha = ViewBindings.findChildViewById(rootView, id);
      if (seekBarAlpha == null) {
        break missingId;
      }

      id = R.id.seek_bar_border;
      SeekBar seekBarBorder = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBorder == null) {
        break missingId;
      }

      id = R.id.seekbar_srt_size;
      AppCompatSeekBar seekbarSrtSize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSrtSize == null) {
        break missingId;
      }

      id = R.id.textAlphaMax;
      TextView textAlphaMax = ViewBindings.findChildViewById(rootView, id);
      if (textAlphaMax == null) {
        break missingId;
      }

      id = R.id.text_color;
      TextView textColor = ViewBindings.findChildViewById(rootView, id);
      if (textColor == null) {
        break missingId;
      }

      id = R.id.text_miaobian;
      TextView textMiaobian = ViewBindings.findChildViewById(rootView, id);
      if (textMiaobian == null) {
        break missingId;
      }

      id = R.id.text_miaobiancx;
      TextView textMiaobiancx = ViewBindings.findChildViewById(rootView, id);
      if (textMiaobiancx == null) {
        break missingId;
      }

      id = R.id.text_stroke_width;
      TextView textStrokeWidth = ViewBindings.findChildViewById(rootView, id);
      if (textStrokeWidth == null) {
        break missingId;
      }

      id = R.id.text_ziti;
      TextView textZiti = ViewBindings.findChildViewById(rootView, id);
      if (textZiti == null) {
        break missingId;
      }

      id = R.id.tvAlphaStr;
      TextView tvAlphaStr = ViewBindings.findChildViewById(rootView, id);
      if (tvAlphaStr == null) {
        break missingId;
      }

      id = R.id.txt_srt_size;
      TextView txtSrtSize = ViewBindings.findChildViewById(rootView, id);
      if (txtSrtSize == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after every lookup has
      // passed.
      return new ViewStylePickerBinding((LinearLayout) rootView, llAlpha, llMiaobian, llZiti,
          recycler, recyclerBorderColor, recyclerColor, seekBarAlpha, seekBarBorder, seekbarSrtSize,
          textAlphaMax, textColor, textMiaobian, textMiaobiancx, textStrokeWidth, textZiti,
          tvAlphaStr, txtSrtSize);
    }
    // Reached only through a break. getResourceName turns the numeric ID left in id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

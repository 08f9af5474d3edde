/*
 * Binds the frag_text_water_mark_color_new layout to typed fields: a LinearLayout root containing
 * two LinearLayouts, three RecyclerViews, a SeekBar, an AppCompatSeekBar and six TextViews.
 * inflate builds the view tree and passes it to bind, which looks up the thirteen views in a fixed
 * order and either returns an instance with all of them set or throws for the first one missing.
 * The root itself is kept private and exposed only through getRoot.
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

public final class FragTextWaterMarkColorNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMiaobian;

  @NonNull
  public final LinearLayout llZiti;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerViewColorBorder;

  @NonNull
  public final RecyclerView recyclerViewColorFont;

  @NonNull
  public final SeekBar seekBarStrokeWidth;

  /**
   * Typed as AppCompatSeekBar, unlike seekBarStrokeWidth, so the view with id seekbar_srt_size
   * must be that class or a subclass; a plain SeekBar there throws ClassCastException when the
   * lookup result is assigned.
   */
  @NonNull
  public final AppCompatSeekBar seekbarSrtSize;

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
  public final TextView txtSrtSize;

  /**
   * Private so that instances come only from bind, which passes non-null arguments only.
   */
  private FragTextWaterMarkColorNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMiaobian, @NonNull LinearLayout llZiti,
      @NonNull RecyclerView recycler, @NonNull RecyclerView recyclerViewColorBorder,
      @NonNull RecyclerView recyclerViewColorFont, @NonNull SeekBar seekBarStrokeWidth,
      @NonNull AppCompatSeekBar seekbarSrtSize, @NonNull TextView textColor,
      @NonNull TextView textMiaobian, @NonNull TextView textMiaobiancx,
      @NonNull TextView textStrokeWidth, @NonNull TextView textZiti, @NonNull TextView txtSrtSize) {
    this.rootView = rootView;
    this.llMiaobian = llMiaobian;
    this.llZiti = llZiti;
    this.recycler = recycler;
    this.recyclerViewColorBorder = recyclerViewColorBorder;
    this.recyclerViewColorFont = recyclerViewColorFont;
    this.seekBarStrokeWidth = seekBarStrokeWidth;
    this.seekbarSrtSize = seekbarSrtSize;
    this.textColor = textColor;
    this.textMiaobian = textMiaobian;
    this.textMiaobiancx = textMiaobiancx;
    this.textStrokeWidth = textStrokeWidth;
    this.textZiti = textZiti;
    this.txtSrtSize = txtSrtSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragTextWaterMarkColorNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout attributes are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragTextWaterMarkColorNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done separately so that bind always
    // receives the inflated root, not parent.
    View root = inflater.inflate(R.layout.frag_text_water_mark_color_new, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragTextWaterMarkColorNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order below, and the first null breaks out with id still set to that
      // view's id; if both recycler and text_color are missing, only recycler is reported.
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
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recyclerView_color_border;
      RecyclerView recyclerViewColorBorder = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewColorBorder == null) {
        break missingId;
      }

      id = R.id.recyclerView_color_font;
      RecyclerView recyclerViewColorFont = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewColorFont == null) {
        break missingId;
      }

      id = R.id.seekBar_stroke_width;
      SeekBar seekBarStrokeWidth = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStrokeWidth == null) {
        break missingId;
      }

      id = R.id.seekbar_srt_size;
      AppCompatSeekBar seekbarSrtSize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSrtSize == null) {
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

      id = R.id.txt_srt_size;
      TextView txtSrtSize = ViewBindings.findChildViewById(rootView, id);
      if (txtSrtSize == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout; unlike the child
      // fields, which come from lookups, it is the same object as rootView.
      return new FragTextWaterMarkColorNewBinding((LinearLayout) rootView, llMiaobian, llZiti,
          recycler, recyclerViewColorBorder, recyclerViewColorFont, seekBarStrokeWidth,
          seekbarSrtSize, textColor, textMiaobian, textMiaobiancx, textStrokeWidth, textZiti,
          txtSrtSize);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

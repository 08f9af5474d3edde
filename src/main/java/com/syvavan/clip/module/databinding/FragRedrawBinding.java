/*
 * Declares typed view fields for the frag_redraw layout on top of the data binding runtime in
 * ViewDataBinding, rather than the plain ViewBinding used by the other layouts here. The class is
 * abstract: instances come from the static inflate and bind methods, which call ViewDataBinding's
 * inflateInternal and bind with R.layout.frag_redraw and return whatever binding the runtime
 * creates for that layout. FragRedrawBindingImpl is the subclass that resolves the views and
 * passes them into this constructor by position.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvavan.clip.module.R;

public abstract class FragRedrawBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSimilarity;
  @NonNull
  public final ImageView imgPreview;
  @NonNull
  public final ImageView imgRefresh;
  @NonNull
  public final LinearLayout linearRefreshPrompt;
  @NonNull
  public final LinearLayout llLabels;
  @NonNull
  public final LinearLayout llLoraStyle;
  @NonNull
  public final SeekBar sbSimilarity;
  @NonNull
  public final TextView textContent;
  @NonNull
  public final TextView textDraw;
  @NonNull
  public final TextView textKey;
  @NonNull
  public final TextView textLoraStyle;
  @NonNull
  public final TextView textSrt;
  @NonNull
  public final TextView tvClipTitle;
  @NonNull
  public final TextView tvHighSimilarity;
  @NonNull
  public final TextView tvLowSimilarity;
  @NonNull
  public final TextView tvModerateSimilarity;
  @NonNull
  public final TextView tvProgressValue;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final TextView txtCurrentCount;
  @NonNull
  public final TextView txtPrice;
  @NonNull
  public final TextView txtTotalCount;

  /**
   * Hands the binding component, root and count of observed local fields to ViewDataBinding, then
   * stores the 21 views; the order of the view parameters must match the casts in
   * FragRedrawBindingImpl, since both sides pass the views by position.
   */
  public FragRedrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSimilarity, ImageView imgPreview, ImageView imgRefresh,
      LinearLayout linearRefreshPrompt, LinearLayout llLabels, LinearLayout llLoraStyle,
      SeekBar sbSimilarity, TextView textContent, TextView textDraw, TextView textKey,
      TextView textLoraStyle, TextView textSrt, TextView tvClipTitle, TextView tvHighSimilarity,
      TextView tvLowSimilarity, TextView tvModerateSimilarity, TextView tvProgressValue,
      TextView tvTitle, TextView txtCurrentCount, TextView txtPrice, TextView txtTotalCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSimilarity = clSimilarity;
    this.imgPreview = imgPreview;
    this.imgRefresh = imgRefresh;
    this.linearRefreshPrompt = linearRefreshPrompt;
    this.llLabels = llLabels;
    this.llLoraStyle = llLoraStyle;
    this.sbSimilarity = sbSimilarity;
    this.textContent = textContent;
    this.textDraw = textDraw;
    this.textKey = textKey;
    this.textLoraStyle = textLoraStyle;
    this.textSrt = textSrt;
    this.tvClipTitle = tvClipTitle;
    this.tvHighSimilarity = tvHighSimilarity;
    this.tvLowSimilarity = tvLowSimilarity;
    this.tvModerateSimilarity = tvModerateSimilarity;
    this.tvProgressValue = tvProgressValue;
    this.tvTitle = tvTitle;
    this.txtCurrentCount = txtCurrentCount;
    this.txtPrice = txtPrice;
    this.txtTotalCount = txtTotalCount;
  }

  @NonNull
  public static FragRedrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component all supply DataBindingUtil's default component and forward
    // to the component-taking variants below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragRedrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragRedrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static FragRedrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands inflation and binding to the runtime with this layout id, so the returned object is
    // the binding the runtime creates for frag_redraw.
    return ViewDataBinding.<FragRedrawBinding>inflateInternal(inflater, R.layout.frag_redraw, root, attachToRoot, component);
  }
  @Deprecated
  @NonNull
  public static FragRedrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as above, with no parent and no attachment.
    return ViewDataBinding.<FragRedrawBinding>inflateInternal(inflater, R.layout.frag_redraw, null, false, component);
  }
  @Deprecated
  @NonNull
  public static FragRedrawBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by layout id through the runtime; the result is typed as
    // ViewDataBinding, hence the cast to this class.
    return (FragRedrawBinding)bind(component, view, R.layout.frag_redraw);
  }
}

/*
 * Wraps the popup_effect_new layout in a holder of seven typed child views under a LinearLayout
 * root: four TextViews, a RecyclerView, a MySeekBar and a nested LinearLayout. inflate creates the
 * view tree and bind resolves each id in a fixed order. Construction either yields every field
 * non-null or throws a NullPointerException naming the first id that was not found. Nothing is
 * resolved lazily; all lookups run once inside bind.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.view.MySeekBar;

/**
 * 新版特效弹出框
 */
public final class PopupEffectNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, and bind assigns the frame_tick lookup to that type. A different view
   * type under frame_tick therefore throws ClassCastException there.
   */
  @NonNull
  public final TextView frameTick;

  @NonNull
  public final RecyclerView recycler;

  /**
   * MySeekBar is the module's own view class; bind requires the seekBar_duration id to resolve to
   * it.
   */
  @NonNull
  public final MySeekBar seekBarDuration;

  @NonNull
  public final TextView tvDurationDes;

  @NonNull
  public final TextView tvLoopEffect;

  @NonNull
  public final TextView tvSingleEffect;

  @NonNull
  public final LinearLayout viewRoot;

  private PopupEffectNewBinding(@NonNull LinearLayout rootView, @NonNull TextView frameTick,
      @NonNull RecyclerView recycler, @NonNull MySeekBar seekBarDuration,
      @NonNull TextView tvDurationDes, @NonNull TextView tvLoopEffect,
      @NonNull TextView tvSingleEffect, @NonNull LinearLayout viewRoot) {
    this.rootView = rootView;
    this.frameTick = frameTick;
    this.recycler = recycler;
    this.seekBarDuration = seekBarDuration;
    this.tvDurationDes = tvDurationDes;
    this.tvLoopEffect = tvLoopEffect;
    this.tvSingleEffect = tvSingleEffect;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupEffectNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEffectNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params; addView below does the attaching, so attachToParent with a
    // null parent throws.
    View root = inflater.inflate(R.layout.popup_effect_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEffectNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set, for the error below.
    int id;
    missingId: {
      id = R.id.frame_tick;
      TextView frameTick = ViewBindings.findChildViewById(rootView, id);
      if (frameTick == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Failure path example: frame_tick and recycler are found but seekBar_duration is absent. id
      // then still equals R.id.seekBar_duration, and the thrown message carries that resource's
      // name.
      id = R.id.seekBar_duration;
      MySeekBar seekBarDuration = ViewBindings.findChildViewById(rootView, id);
      if (seekBarDuration == null) {
        break missingId;
      }

      id = R.id.tv_duration_des;
      TextView tvDurationDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationDes == null) {
        break missingId;
      }

      id = R.id.tv_loop_effect;
      TextView tvLoopEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvLoopEffect == null) {
        break missingId;
      }

      id = R.id.tv_single_effect;
      TextView tvSingleEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleEffect == null) {
        break missingId;
      }

      id = R.id.view_root;
      LinearLayout viewRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // All seven lookups passed; the root cast requires a LinearLayout top view.
      return new PopupEffectNewBinding((LinearLayout) rootView, frameTick, recycler,
          seekBarDuration, tvDurationDes, tvLoopEffect, tvSingleEffect, viewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the fragment_elimination layout onto eighteen public final fields under a ConstraintLayout
 * root. inflate turns the layout into a view tree and passes its root to bind. bind looks up each
 * child by ID in a fixed order and builds an instance only when every lookup finds a view, so no
 * field is ever null. A missing child ends the lookups at once with a NullPointerException that
 * names its ID. The children are four ImageViews, two RelativeLayouts, a LinearLayout, six
 * RecyclerViews, a NonScrollRecyclerView, three TextViews and a plain View.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.widget.NonScrollRecyclerView;

public final class FragmentEliminationBinding implements ViewBinding {
  /**
   * Root of the tree, typed as ConstraintLayout because bind casts the view it receives to that
   * class; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCancelNext;

  @NonNull
  public final ImageView imgCancelPre;

  @NonNull
  public final ImageView ivFull;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final RelativeLayout layoutOperation;

  @NonNull
  public final RelativeLayout layoutOtheroperation;

  @NonNull
  public final LinearLayout llHint;

  @NonNull
  public final RecyclerView rvAudiotimeline;

  @NonNull
  public final RecyclerView rvBottomMenu;

  @NonNull
  public final RecyclerView rvImgtimeline;

  @NonNull
  public final RecyclerView rvStep;

  @NonNull
  public final RecyclerView rvStrtimeline;

  /**
   * Uses the project's NonScrollRecyclerView type, so the rv_time lookup result is assigned to
   * that class; a layout with another class under rv_time makes bind throw ClassCastException.
   */
  @NonNull
  public final NonScrollRecyclerView rvTime;

  @NonNull
  public final RecyclerView rvTransitiontimeline;

  @NonNull
  public final TextView tvCurrentPlaytime;

  @NonNull
  public final TextView tvPzh;

  @NonNull
  public final TextView tvTotalDuration;

  /**
   * Typed as plain View, so any view class under txt_seek_line is accepted.
   */
  @NonNull
  public final View txtSeekLine;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores them.
   */
  private FragmentEliminationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCancelNext, @NonNull ImageView imgCancelPre, @NonNull ImageView ivFull,
      @NonNull ImageView ivPlay, @NonNull RelativeLayout layoutOperation,
      @NonNull RelativeLayout layoutOtheroperation, @NonNull LinearLayout llHint,
      @NonNull RecyclerView rvAudiotimeline, @NonNull RecyclerView rvBottomMenu,
      @NonNull RecyclerView rvImgtimeline, @NonNull RecyclerView rvStep,
      @NonNull RecyclerView rvStrtimeline, @NonNull NonScrollRecyclerView rvTime,
      @NonNull RecyclerView rvTransitiontimeline, @NonNull TextView tvCurrentPlaytime,
      @NonNull TextView tvPzh, @NonNull TextView tvTotalDuration, @NonNull View txtSeekLine) {
    this.rootView = rootView;
    this.imgCancelNext = imgCancelNext;
    this.imgCancelPre = imgCancelPre;
    this.ivFull = ivFull;
    this.ivPlay = ivPlay;
    this.layoutOperation = layoutOperation;
    this.layoutOtheroperation = layoutOtheroperation;
    this.llHint = llHint;
    this.rvAudiotimeline = rvAudiotimeline;
    this.rvBottomMenu = rvBottomMenu;
    this.rvImgtimeline = rvImgtimeline;
    this.rvStep = rvStep;
    this.rvStrtimeline = rvStrtimeline;
    this.rvTime = rvTime;
    this.rvTransitiontimeline = rvTransitiontimeline;
    this.tvCurrentPlaytime = tvCurrentPlaytime;
    this.tvPzh = tvPzh;
    this.tvTotalDuration = tvTotalDuration;
    this.txtSeekLine = txtSeekLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEliminationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEliminationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; parent only provides layout parameters, and the addView
    // below attaches the root, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_elimination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEliminationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id on
    // the view that was not found, and the throw after the block reports it.
    missingId: {
      // Lookups follow the field order; if several children are missing, the message names only
      // the earliest one in this sequence.
      id = R.id.img_cancel_next;
      ImageView imgCancelNext = ViewBindings.findChildViewById(rootView, id);
      if (imgCancelNext == null) {
        break missingId;
      }

      id = R.id.img_cancel_pre;
      ImageView imgCancelPre = ViewBindings.findChildViewById(rootView, id);
      if (imgCancelPre == null) {
        break missingId;
      }

      id = R.id.iv_full;
      ImageView ivFull = ViewBindings.findChildViewById(rootView, id);
      if (ivFull == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.layout_operation;
      RelativeLayout layoutOperation = ViewBindings.findChildViewById(rootView, id);
      if (layoutOperation == null) {
        break missingId;
      }

      id = R.id.layout_otheroperation;
      RelativeLayout layoutOtheroperation = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtheroperation == null) {
        break missingId;
      }

      id = R.id.llHint;
      LinearLayout llHint = ViewBindings.findChildViewById(rootView, id);
      if (llHint == null) {
        break missingId;
      }

      id = R.id.rv_audiotimeline;
      RecyclerView rvAudiotimeline = ViewBindings.findChildViewById(rootView, id);
      if (rvAudiotimeline == null) {
        break missingId;
      }

      id = R.id.rvBottomMenu;
      RecyclerView rvBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvBottomMenu == null) {
        break missingId;
      }

      id = R.id.rv_imgtimeline;
      RecyclerView rvImgtimeline = ViewBindings.findChildViewById(rootView, id);
      if (rvImgtimeline == null) {
        break missingId;
      }

      id = R.id.rvStep;
      RecyclerView rvStep = ViewBindings.findChildViewById(rootView, id);
      if (rvStep == null) {
        break missingId;
      }

      id = R.id.rv_strtimeline;
      RecyclerView rvStrtimeline = ViewBindings.findChildViewById(rootView, id);
      if (rvStrtimeline == null) {
        break missingId;
      }

      id = R.id.rv_time;
      NonScrollRecyclerView rvTime = ViewBindings.findChildViewById(rootView, id);
      if (rvTime == null) {
        break missingId;
      }

      id = R.id.rv_transitiontimeline;
      RecyclerView rvTransitiontimeline = ViewBindings.findChildViewById(rootView, id);
      if (rvTransitiontimeline == null) {
        break missingId;
      }

      id = R.id.tv_current_playtime;
      TextView tvCurrentPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPlaytime == null) {
        break missingId;
      }

      id = R.id.tv_pzh;
      TextView tvPzh = ViewBindings.findChildViewById(rootView, id);
      if (tvPzh == null) {
        break missingId;
      }

      id = R.id.tv_total_duration;
      TextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      id = R.id.txt_seek_line;
      View txtSeekLine = ViewBindings.findChildViewById(rootView, id);
      if (txtSeekLine == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the cast throws ClassCastException if
      // bind was given a root that is not a ConstraintLayout.
      return new FragmentEliminationBinding((ConstraintLayout) rootView, imgCancelNext, imgCancelPre,
          ivFull, ivPlay, layoutOperation, layoutOtheroperation, llHint, rvAudiotimeline,
          rvBottomMenu, rvImgtimeline, rvStep, rvStrtimeline, rvTime, rvTransitiontimeline,
          tvCurrentPlaytime, tvPzh, tvTotalDuration, txtSeekLine);
    }
    // getResourceName converts the numeric id to a package:type/entry string; for example, a
    // missing rv_step lookup yields a message ending in package:id/rvStep.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

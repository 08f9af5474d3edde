/*
 * Holds one final, typed reference to each view in the act_videoediting layout, so callers reach
 * views through fields instead of looking them up by id. The inflate overloads build the view tree
 * from the layout resource, and the bind overloads attach to a tree that has already been
 * inflated. Each overload without a component argument passes DataBindingUtil's default component
 * to the matching overload that takes one. All paths end in ViewDataBinding's bind or
 * inflateInternal, which create the concrete subclass whose constructor sets every field once.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.view.CompileProgress;
import com.syvavan.clip.module.view.DrawRect;
import com.syvavan.clip.module.view.DrawRectParentView;
import com.syvavan.clip.module.view.FyLiveWindow;
import com.syvavan.clip.module.widget.NonScrollRecyclerView;

/**
 * Abstract so a subclass can supply the rebinding logic; that subclass gathers the views and
 * passes them in through the constructor below.
 */
public abstract class ActVideoeditingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout LlTemp;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final RelativeLayout compileVideoRect;

  @NonNull
  public final CompileProgress cutCompileProgress;

  @NonNull
  public final TextView cutCompileProgressText;

  @NonNull
  public final ImageView cutCompileSource;

  @NonNull
  public final DrawRect drawRect;

  @NonNull
  public final DrawRectParentView drawRectContainer;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final FrameLayout frameStrBack;

  @NonNull
  public final FrameLayout frameTitleBack;

  @NonNull
  public final ImageView imgCancelNext;

  @NonNull
  public final ImageView imgCancelPre;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFull;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final RelativeLayout layoutBj;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final RelativeLayout layoutOperation;

  @NonNull
  public final RelativeLayout layoutOtheroperation;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final RelativeLayout linearSrtBtn;

  @NonNull
  public final LinearLayout linearSrtEdit;

  @NonNull
  public final RelativeLayout linearTitleBtn;

  @NonNull
  public final LinearLayout linearTitleEdit;

  @NonNull
  public final FyLiveWindow liveWindow;

  @NonNull
  public final LinearLayout llTitleDirection;

  @NonNull
  public final RecyclerView rvAudiotimeline;

  @NonNull
  public final RecyclerView rvBottomMenu;

  @NonNull
  public final RecyclerView rvImgtimeline;

  @NonNull
  public final RecyclerView rvStrtimeline;

  /**
   * Declared as NonScrollRecyclerView rather than RecyclerView, so callers can use members of that
   * type without casting.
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

  @NonNull
  public final View txtSeekLine;

  /**
   * A proxy rather than a view because the stub's layout is only inflated on demand; until then
   * getBinding on this proxy can return null.
   */
  @NonNull
  public final ViewStubProxy viewStubBlur;

  /**
   * _localFieldCount tells the base class how many observable fields to track. Views arrive in the
   * same order as the fields are declared. Reordering parameters of the same type still compiles
   * but assigns the wrong views; for example, swapping btnCancel and btnExport would wire each
   * button to the other's field.
   */
  public ActVideoeditingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout LlTemp, Button btnCancel, Button btnExport, RelativeLayout compileVideoRect,
      CompileProgress cutCompileProgress, TextView cutCompileProgressText,
      ImageView cutCompileSource, DrawRect drawRect, DrawRectParentView drawRectContainer,
      FrameLayout frame, FrameLayout frameStrBack, FrameLayout frameTitleBack,
      ImageView imgCancelNext, ImageView imgCancelPre, ImageView ivBack, ImageView ivFull,
      ImageView ivPlay, RelativeLayout layoutBj, RelativeLayout layoutBottom,
      LinearLayout layoutMenu, RelativeLayout layoutOperation, RelativeLayout layoutOtheroperation,
      RelativeLayout layoutTitle, RelativeLayout linearSrtBtn, LinearLayout linearSrtEdit,
      RelativeLayout linearTitleBtn, LinearLayout linearTitleEdit, FyLiveWindow liveWindow,
      LinearLayout llTitleDirection, RecyclerView rvAudiotimeline, RecyclerView rvBottomMenu,
      RecyclerView rvImgtimeline, RecyclerView rvStrtimeline, NonScrollRecyclerView rvTime,
      RecyclerView rvTransitiontimeline, TextView tvCurrentPlaytime, TextView tvPzh,
      TextView tvTotalDuration, View txtSeekLine, ViewStubProxy viewStubBlur) {
    // The base constructor must run first, because it stores the root and the component before any
    // view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.LlTemp = LlTemp;
    this.btnCancel = btnCancel;
    this.btnExport = btnExport;
    this.compileVideoRect = compileVideoRect;
    this.cutCompileProgress = cutCompileProgress;
    this.cutCompileProgressText = cutCompileProgressText;
    this.cutCompileSource = cutCompileSource;
    this.drawRect = drawRect;
    this.drawRectContainer = drawRectContainer;
    this.frame = frame;
    this.frameStrBack = frameStrBack;
    this.frameTitleBack = frameTitleBack;
    this.imgCancelNext = imgCancelNext;
    this.imgCancelPre = imgCancelPre;
    this.ivBack = ivBack;
    this.ivFull = ivFull;
    this.ivPlay = ivPlay;
    this.layoutBj = layoutBj;
    this.layoutBottom = layoutBottom;
    this.layoutMenu = layoutMenu;
    this.layoutOperation = layoutOperation;
    this.layoutOtheroperation = layoutOtheroperation;
    this.layoutTitle = layoutTitle;
    this.linearSrtBtn = linearSrtBtn;
    this.linearSrtEdit = linearSrtEdit;
    this.linearTitleBtn = linearTitleBtn;
    this.linearTitleEdit = linearTitleEdit;
    this.liveWindow = liveWindow;
    this.llTitleDirection = llTitleDirection;
    this.rvAudiotimeline = rvAudiotimeline;
    this.rvBottomMenu = rvBottomMenu;
    this.rvImgtimeline = rvImgtimeline;
    this.rvStrtimeline = rvStrtimeline;
    this.rvTime = rvTime;
    this.rvTransitiontimeline = rvTransitiontimeline;
    this.tvCurrentPlaytime = tvCurrentPlaytime;
    this.tvPzh = tvPzh;
    this.tvTotalDuration = tvTotalDuration;
    this.txtSeekLine = txtSeekLine;
    this.viewStubBlur = viewStubBlur;
  }

  @NonNull
  public static ActVideoeditingBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from act_videoediting, because the lookup below
    // is keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActVideoeditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any binding adapters come from the component registered with
    // DataBindingUtil, if one is.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActVideoeditingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the binding built for R.layout.act_videoediting is a subclass of
    // this type.
    return (ActVideoeditingBinding)bind(component, view, R.layout.act_videoediting);
  }

  @Deprecated
  @NonNull
  public static ActVideoeditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments behave as in LayoutInflater. If attachToRoot is false,
    // the inflated tree is not added to root.
    return (ActVideoeditingBinding)inflateInternal(inflater, R.layout.act_videoediting, root, attachToRoot, component);
  }

  @NonNull
  public static ActVideoeditingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActVideoeditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false. As a result, no parent supplies layout
    // parameters, and the caller must add the returned root to a hierarchy itself.
    return (ActVideoeditingBinding)inflateInternal(inflater, R.layout.act_videoediting, null, false, component);
  }
}

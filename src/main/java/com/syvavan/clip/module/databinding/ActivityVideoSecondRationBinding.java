/*
 * Declares the data-binding class for the activity_video_second_ration layout. It has typed fields
 * for a video surface, rectangle-drawing views, playback controls, a strength seek bar, a toolbar,
 * an included title layout and a lazily inflated stub. The class is abstract and does no lookups
 * itself. Every static factory goes through ViewDataBinding, via inflateInternal or bind, with
 * this layout id, and the data binding library returns the concrete instance. The non-deprecated
 * overloads supply DataBindingUtil's default component and forward to the deprecated overloads
 * that take the component explicitly.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.ui.subtitleremoval.DrawRect2;
import com.syvavan.clip.module.view.DrawRect;
import com.syvavan.clip.module.view.DrawRectParentView;
import com.syvavan.clip.module.view.FyLiveWindow;

/**
 * Abstract, so callers obtain instances only through the static inflate and bind methods, never by
 * constructing one.
 */
public abstract class ActivityVideoSecondRationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnMainTop;

  @NonNull
  public final DrawRect drawRect;

  @NonNull
  public final DrawRect2 drawRect2;

  @NonNull
  public final DrawRectParentView drawRectContainer;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final FrameLayout flToolbar;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final ImageView imageViewPlay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final FyLiveWindow ivVideo;

  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final ConstraintLayout llVideoControls;

  @NonNull
  public final ConstraintLayout rlToolbar;

  @NonNull
  public final SeekBar sbStrength;

  /**
   * A binding of its own for an included layout, so its views are reached through this field
   * rather than directly.
   */
  @NonNull
  public final ItemTitleModificationBinding titleModification;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDurationTime;

  @NonNull
  public final TextView tvTimeSeparator;

  @NonNull
  public final TextView tvTitle;

  /**
   * Wraps a ViewStub. The stub's content view exists only after the stub is inflated, so it is
   * read through this proxy rather than held as a plain view.
   */
  @NonNull
  public final ViewStubProxy viewStubBlur;

  /**
   * Receives views that have already been resolved. It only stores them after passing the
   * component, root and local field count to ViewDataBinding.
   */
  public ActivityVideoSecondRationBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull Button btnMainTop, @NonNull DrawRect drawRect,
      @NonNull DrawRect2 drawRect2, @NonNull DrawRectParentView drawRectContainer,
      @NonNull FrameLayout flFragment, @NonNull FrameLayout flFragmentContainer,
      @NonNull FrameLayout flToolbar, @NonNull FrameLayout flVideo,
      @NonNull FrameLayout flVideoContainer, @NonNull ImageView imageViewPlay,
      @NonNull ImageView ivBack, @NonNull ImageView ivHelp, @NonNull FyLiveWindow ivVideo,
      @NonNull ConstraintLayout llRoot, @NonNull ConstraintLayout llVideoControls,
      @NonNull ConstraintLayout rlToolbar, @NonNull SeekBar sbStrength,
      @NonNull ItemTitleModificationBinding titleModification, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvDurationTime, @NonNull TextView tvTimeSeparator, @NonNull TextView tvTitle,
      @NonNull ViewStubProxy viewStubBlur) {
    // The superclass keeps the root and the binding component. It uses _localFieldCount to size
    // its tracking of observed fields, so this call must come before the fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMainTop = btnMainTop;
    this.drawRect = drawRect;
    this.drawRect2 = drawRect2;
    this.drawRectContainer = drawRectContainer;
    this.flFragment = flFragment;
    this.flFragmentContainer = flFragmentContainer;
    this.flToolbar = flToolbar;
    this.flVideo = flVideo;
    this.flVideoContainer = flVideoContainer;
    this.imageViewPlay = imageViewPlay;
    this.ivBack = ivBack;
    this.ivHelp = ivHelp;
    this.ivVideo = ivVideo;
    this.llRoot = llRoot;
    this.llVideoControls = llVideoControls;
    this.rlToolbar = rlToolbar;
    this.sbStrength = sbStrength;
    this.titleModification = titleModification;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDurationTime = tvDurationTime;
    this.tvTimeSeparator = tvTimeSeparator;
    this.tvTitle = tvTitle;
    this.viewStubBlur = viewStubBlur;
  }

  @NonNull
  public static ActivityVideoSecondRationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which DataBindingUtil holds globally, so callers need not pass
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoSecondRationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is neither attached nor given layout
    // params from a container.
    return ViewDataBinding.<ActivityVideoSecondRationBinding>inflateInternal(inflater, R.layout.activity_video_second_ration, null, false, component);
  }

  @NonNull
  public static ActivityVideoSecondRationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoSecondRationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, attaching to root is left to the data binding library
    // instead of a separate addView call.
    return ViewDataBinding.<ActivityVideoSecondRationBinding>inflateInternal(inflater, R.layout.activity_video_second_ration, root, attachToRoot, component);
  }

  public static ActivityVideoSecondRationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoSecondRationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass bind is keyed by this layout id and returns a general ViewDataBinding, so the
    // result is cast to this type.
    return (ActivityVideoSecondRationBinding)bind(component, view, R.layout.activity_video_second_ration);
  }
}

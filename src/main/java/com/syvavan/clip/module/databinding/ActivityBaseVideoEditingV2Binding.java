/*
 * Holds typed final references to the views of the activity_base_video_editing_v2 layout and to
 * the binding of one nested layout. The inflate overloads build the tree from that layout
 * resource, and the bind overloads attach to a tree that already exists. Overloads without a
 * component argument pass DataBindingUtil's default component to the matching overload that takes
 * one. All of them end in ViewDataBinding's bind or inflateInternal, which build the concrete
 * subclass that fills these fields.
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
import com.syvavan.clip.module.view.TransformView;

/**
 * Abstract so a subclass can provide the rebinding logic and collect the views passed to the
 * constructor.
 */
public abstract class ActivityBaseVideoEditingV2Binding extends ViewDataBinding {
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
   * Typed as another binding class rather than as a view, so the nested layout's views are reached
   * through this object.
   */
  @NonNull
  public final ItemTitleModificationBinding titleModification;

  @NonNull
  public final TransformView transformView;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDurationTime;

  @NonNull
  public final TextView tvTimeSeparator;

  @NonNull
  public final TextView tvTitle;

  /**
   * A proxy because the stub's layout is inflated only on demand; its binding can be null until
   * then.
   */
  @NonNull
  public final ViewStubProxy viewStubBlur;

  /**
   * Parameters follow field order. Several parameters share a type, such as the five FrameLayout
   * and four TextView arguments, so a reordering still compiles but puts views in the wrong
   * fields.
   */
  public ActivityBaseVideoEditingV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnMainTop, DrawRect drawRect, DrawRect2 drawRect2,
      DrawRectParentView drawRectContainer, FrameLayout flFragment, FrameLayout flFragmentContainer,
      FrameLayout flToolbar, FrameLayout flVideo, FrameLayout flVideoContainer,
      ImageView imageViewPlay, ImageView ivBack, ImageView ivHelp, FyLiveWindow ivVideo,
      ConstraintLayout llRoot, ConstraintLayout llVideoControls, ConstraintLayout rlToolbar,
      SeekBar sbStrength, ItemTitleModificationBinding titleModification,
      TransformView transformView, TextView tvCurrentTime, TextView tvDurationTime,
      TextView tvTimeSeparator, TextView tvTitle, ViewStubProxy viewStubBlur) {
    // The base constructor runs first to record the root, the component and the number of observed
    // fields.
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
    this.transformView = transformView;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDurationTime = tvDurationTime;
    this.tvTimeSeparator = tvTimeSeparator;
    this.tvTitle = tvTitle;
    this.viewStubBlur = viewStubBlur;
  }

  @NonNull
  public static ActivityBaseVideoEditingV2Binding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from activity_base_video_editing_v2, since the
    // lookup is keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBaseVideoEditingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so binding adapters come from the one registered with
    // DataBindingUtil, if any.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseVideoEditingV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the binding returned for this layout id is a subclass of this type.
    return (ActivityBaseVideoEditingV2Binding)bind(component, view, R.layout.activity_base_video_editing_v2);
  }

  @Deprecated
  @NonNull
  public static ActivityBaseVideoEditingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater. With attachToRoot false, the tree is not
    // added to root.
    return (ActivityBaseVideoEditingV2Binding)inflateInternal(inflater, R.layout.activity_base_video_editing_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBaseVideoEditingV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBaseVideoEditingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // to a hierarchy.
    return (ActivityBaseVideoEditingV2Binding)inflateInternal(inflater, R.layout.activity_base_video_editing_v2, null, false, component);
  }
}

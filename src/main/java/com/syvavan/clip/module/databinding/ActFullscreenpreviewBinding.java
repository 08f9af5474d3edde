/*
 * Holds typed references to the views of the act_fullscreenpreview layout and offers static ways
 * to build the binding. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.act_fullscreenpreview. Every bind overload wraps a view tree that was inflated
 * elsewhere. The short forms fill in DataBindingUtil's default component.
 * ActFullscreenpreviewBindingImpl locates the views and hands them to the constructor, which
 * stores each in a final public field, so callers reach views such as liveWindow or seekbar
 * directly instead of searching the tree.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.view.DrawRect;
import com.syvavan.clip.module.view.DrawRectParentView;
import com.syvavan.clip.module.view.FyLiveWindow;
import com.syvavan.clip.module.view.MySeekBar;

/**
 * Abstract: ActFullscreenpreviewBindingImpl supplies the mapping from found views to these fields.
 * Every field is final, so each binding stays tied to the one view hierarchy it was built over.
 */
public abstract class ActFullscreenpreviewBinding extends ViewDataBinding {
  @NonNull
  public final DrawRect drawRect;

  @NonNull
  public final DrawRectParentView drawRectContainer;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ConstraintLayout frameContainer;

  @NonNull
  public final ImageView imageViewPlay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutComplete;

  @NonNull
  public final LinearLayout layoutExportDes;

  @NonNull
  public final RelativeLayout layoutNarrow;

  @NonNull
  public final LinearLayout layoutPortrait;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final FyLiveWindow liveWindow;

  @NonNull
  public final MySeekBar seekbar;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvEndLandscape;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStartLandscape;

  /**
   * The layout's root view; in the subclass it is slot 0 of the found-view array rather than a
   * view looked up by id.
   */
  @NonNull
  public final ConstraintLayout viewRoot;

  /**
   * Takes the views already found, in this fixed parameter order, and forwards component, root and
   * local field count to ViewDataBinding before storing them. The subclass casts each array slot
   * to the type of its parameter, so the order here and the slot indexes there must stay in step.
   */
  public ActFullscreenpreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawRect drawRect, DrawRectParentView drawRectContainer, FrameLayout frame,
      ConstraintLayout frameContainer, ImageView imageViewPlay, ImageView ivBack, ImageView ivPlay,
      ImageView ivShare, LinearLayout layoutBottom, LinearLayout layoutComplete,
      LinearLayout layoutExportDes, RelativeLayout layoutNarrow, LinearLayout layoutPortrait,
      ConstraintLayout layoutTitle, FyLiveWindow liveWindow, MySeekBar seekbar,
      FrameLayout toolbar, TextView tvComplete, TextView tvDes, TextView tvEnd,
      TextView tvEndLandscape, TextView tvProgress, TextView tvShare, TextView tvStart,
      TextView tvStartLandscape, ConstraintLayout viewRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawRect = drawRect;
    this.drawRectContainer = drawRectContainer;
    this.frame = frame;
    this.frameContainer = frameContainer;
    this.imageViewPlay = imageViewPlay;
    this.ivBack = ivBack;
    this.ivPlay = ivPlay;
    this.ivShare = ivShare;
    this.layoutBottom = layoutBottom;
    this.layoutComplete = layoutComplete;
    this.layoutExportDes = layoutExportDes;
    this.layoutNarrow = layoutNarrow;
    this.layoutPortrait = layoutPortrait;
    this.layoutTitle = layoutTitle;
    this.liveWindow = liveWindow;
    this.seekbar = seekbar;
    this.toolbar = toolbar;
    this.tvComplete = tvComplete;
    this.tvDes = tvDes;
    this.tvEnd = tvEnd;
    this.tvEndLandscape = tvEndLandscape;
    this.tvProgress = tvProgress;
    this.tvShare = tvShare;
    this.tvStart = tvStart;
    this.tvStartLandscape = tvStartLandscape;
    this.viewRoot = viewRoot;
  }

  @NonNull
  public static ActFullscreenpreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so it behaves like the four-argument form given
    // that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActFullscreenpreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the delegate passes null and attachToRoot false, so the caller
    // must add the returned root view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActFullscreenpreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parented inflate paths end here; inflateInternal inflates R.layout.act_fullscreenpreview
    // and returns the binding typed to this class. When attachToRoot is true the new tree is also
    // added to root.
    return ViewDataBinding.<ActFullscreenpreviewBinding>inflateInternal(inflater, R.layout.act_fullscreenpreview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActFullscreenpreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with no parent, so the root element gets no layout params from a parent until
    // the caller attaches it.
    return ViewDataBinding.<ActFullscreenpreviewBinding>inflateInternal(inflater, R.layout.act_fullscreenpreview, null, false, component);
  }

  public static ActFullscreenpreviewBinding bind(@NonNull View view) {
    // Wraps a view inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActFullscreenpreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, hence the cast; the view must come from
    // act_fullscreenpreview for the result to be this class.
    return (ActFullscreenpreviewBinding)bind(component, view, R.layout.act_fullscreenpreview);
  }
}

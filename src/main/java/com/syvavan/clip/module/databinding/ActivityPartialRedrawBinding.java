/*
 * Holds typed references to the views of the activity_partial_redraw layout, so callers read
 * fields instead of repeating id lookups. Either inflate overload inflates the layout and hands
 * its root to bind. bind resolves each id under that root in a fixed order. It returns a fully
 * populated binding, or it throws with the resource name of the first id it could not find. The
 * ConstraintLayout root also serves as clRedrawRoot and is what getRoot returns, so it is the view
 * to show or add to a parent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.ui.act.CustomProgressBar;
import com.syvavan.clip.module.ui.act.RingBrushView;

public final class ActivityPartialRedrawBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot. It is the same object
   * that bind stores in clRedrawRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGenerate;

  @NonNull
  public final LinearLayout btnModeRedraw;

  @NonNull
  public final LinearLayout btnModeRemove;

  @NonNull
  public final Button btnSave;

  /**
   * Not a separate child view: bind fills it by casting the root itself, so it refers to the same
   * object as rootView.
   */
  @NonNull
  public final ConstraintLayout clRedrawRoot;

  @NonNull
  public final CustomProgressBar customProgressBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBrush;

  @NonNull
  public final ImageView ivEraser;

  @NonNull
  public final ImageView ivModeRedrawIcon;

  @NonNull
  public final ImageView ivModeRemoveIcon;

  @NonNull
  public final FrameLayout ivPreviewFrameLayout;

  @NonNull
  public final LinearLayout llBrushTools;

  @NonNull
  public final LinearLayout llModeSwitch;

  @NonNull
  public final FrameLayout llTextGenArea;

  @NonNull
  public final RingBrushView ringBrushView;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final TextView tvBrushSize;

  @NonNull
  public final TextView tvModeRedrawText;

  @NonNull
  public final TextView tvModeRemoveText;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and it passes the root twice: once as rootView and once as clRedrawRoot.
   */
  private ActivityPartialRedrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGenerate, @NonNull LinearLayout btnModeRedraw,
      @NonNull LinearLayout btnModeRemove, @NonNull Button btnSave,
      @NonNull ConstraintLayout clRedrawRoot, @NonNull CustomProgressBar customProgressBar,
      @NonNull ImageView ivBack, @NonNull ImageView ivBrush, @NonNull ImageView ivEraser,
      @NonNull ImageView ivModeRedrawIcon, @NonNull ImageView ivModeRemoveIcon,
      @NonNull FrameLayout ivPreviewFrameLayout, @NonNull LinearLayout llBrushTools,
      @NonNull LinearLayout llModeSwitch, @NonNull FrameLayout llTextGenArea,
      @NonNull RingBrushView ringBrushView, @NonNull RelativeLayout rlToolbar,
      @NonNull TextView tvBrushSize, @NonNull TextView tvModeRedrawText,
      @NonNull TextView tvModeRemoveText, @NonNull TextView tvPrompt, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnGenerate = btnGenerate;
    this.btnModeRedraw = btnModeRedraw;
    this.btnModeRemove = btnModeRemove;
    this.btnSave = btnSave;
    this.clRedrawRoot = clRedrawRoot;
    this.customProgressBar = customProgressBar;
    this.ivBack = ivBack;
    this.ivBrush = ivBrush;
    this.ivEraser = ivEraser;
    this.ivModeRedrawIcon = ivModeRedrawIcon;
    this.ivModeRemoveIcon = ivModeRemoveIcon;
    this.ivPreviewFrameLayout = ivPreviewFrameLayout;
    this.llBrushTools = llBrushTools;
    this.llModeSwitch = llModeSwitch;
    this.llTextGenArea = llTextGenArea;
    this.ringBrushView = ringBrushView;
    this.rlToolbar = rlToolbar;
    this.tvBrushSize = tvBrushSize;
    this.tvModeRedrawText = tvModeRedrawText;
    this.tvModeRemoveText = tvModeRemoveText;
    this.tvPrompt = tvPrompt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartialRedrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: passing null and false means the root's layout params are not built
    // from any parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartialRedrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is passed only so the root's layout
    // params can be generated from it. Because of this, inflate returns the layout root rather
    // than the parent, and bind looks up ids under the right view.
    View root = inflater.inflate(R.layout.activity_partial_redraw, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a non-null parent is required, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartialRedrawBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so when a lookup fails it still holds the id being resolved as
    // control leaves the labeled block.
    int id;
    // A break out of this labeled block skips the return, so reaching the code after the block
    // always means some lookup returned null.
    missingId: {
      // Lookup order decides which id is reported when several are absent. For example, if both
      // ivBrush and tvTitle are missing, the error names ivBrush.
      id = R.id.btnGenerate;
      Button btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.btnModeRedraw;
      LinearLayout btnModeRedraw = ViewBindings.findChildViewById(rootView, id);
      if (btnModeRedraw == null) {
        break missingId;
      }

      id = R.id.btnModeRemove;
      LinearLayout btnModeRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnModeRemove == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // No lookup is done for the root; it is cast directly. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException instead of the missing-view error.
      ConstraintLayout clRedrawRoot = (ConstraintLayout) rootView;

      id = R.id.customProgressBar;
      CustomProgressBar customProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (customProgressBar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBrush;
      ImageView ivBrush = ViewBindings.findChildViewById(rootView, id);
      if (ivBrush == null) {
        break missingId;
      }

      id = R.id.ivEraser;
      ImageView ivEraser = ViewBindings.findChildViewById(rootView, id);
      if (ivEraser == null) {
        break missingId;
      }

      id = R.id.ivModeRedrawIcon;
      ImageView ivModeRedrawIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivModeRedrawIcon == null) {
        break missingId;
      }

      id = R.id.ivModeRemoveIcon;
      ImageView ivModeRemoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivModeRemoveIcon == null) {
        break missingId;
      }

      id = R.id.ivPreviewFrameLayout;
      FrameLayout ivPreviewFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewFrameLayout == null) {
        break missingId;
      }

      id = R.id.llBrushTools;
      LinearLayout llBrushTools = ViewBindings.findChildViewById(rootView, id);
      if (llBrushTools == null) {
        break missingId;
      }

      id = R.id.llModeSwitch;
      LinearLayout llModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llModeSwitch == null) {
        break missingId;
      }

      id = R.id.llTextGenArea;
      FrameLayout llTextGenArea = ViewBindings.findChildViewById(rootView, id);
      if (llTextGenArea == null) {
        break missingId;
      }

      id = R.id.ringBrushView;
      RingBrushView ringBrushView = ViewBindings.findChildViewById(rootView, id);
      if (ringBrushView == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.tvBrushSize;
      TextView tvBrushSize = ViewBindings.findChildViewById(rootView, id);
      if (tvBrushSize == null) {
        break missingId;
      }

      id = R.id.tvModeRedrawText;
      TextView tvModeRedrawText = ViewBindings.findChildViewById(rootView, id);
      if (tvModeRedrawText == null) {
        break missingId;
      }

      id = R.id.tvModeRemoveText;
      TextView tvModeRemoveText = ViewBindings.findChildViewById(rootView, id);
      if (tvModeRemoveText == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 21 lookups have returned a view.
      return new ActivityPartialRedrawBinding((ConstraintLayout) rootView, btnGenerate,
          btnModeRedraw, btnModeRemove, btnSave, clRedrawRoot, customProgressBar, ivBack, ivBrush,
          ivEraser, ivModeRedrawIcon, ivModeRemoveIcon, ivPreviewFrameLayout, llBrushTools,
          llModeSwitch, llTextGenArea, ringBrushView, rlToolbar, tvBrushSize, tvModeRedrawText,
          tvModeRemoveText, tvPrompt, tvTitle);
    }
    // Turns the failing id into its full resource name so the message identifies the view. Only
    // the first missing id in lookup order appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

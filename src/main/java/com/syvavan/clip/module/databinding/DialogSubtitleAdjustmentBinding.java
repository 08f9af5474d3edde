/*
 * Binds the dialog_subtitle_adjustment layout, whose root is a FrameLayout, to eleven required
 * children: four images, three LinearLayouts and three text views. inflate turns the layout into
 * views and passes the unattached root to bind. bind resolves each child by id in declaration
 * order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id. Unlike a plain view lookup, a binding
 * therefore never carries null fields, and the root view is exposed both by getRoot and by the
 * public rootView field.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class DialogSubtitleAdjustmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCanvasBlur;

  @NonNull
  public final ImageView ivCanvasColor;

  @NonNull
  public final ImageView ivCanvasStyle;

  @NonNull
  public final LinearLayout llModifySubtitles;

  @NonNull
  public final LinearLayout llRecognizeSubtitles;

  @NonNull
  public final LinearLayout llRemoveSubtitles;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvModifySubtitles;

  @NonNull
  public final TextView tvRecognizeSubtitles;

  @NonNull
  public final TextView tvRemoveSubtitles;

  private DialogSubtitleAdjustmentBinding(@NonNull FrameLayout root, @NonNull ImageView ivBack,
      @NonNull ImageView ivCanvasBlur, @NonNull ImageView ivCanvasColor,
      @NonNull ImageView ivCanvasStyle, @NonNull LinearLayout llModifySubtitles,
      @NonNull LinearLayout llRecognizeSubtitles, @NonNull LinearLayout llRemoveSubtitles,
      @NonNull FrameLayout rootView, @NonNull TextView tvModifySubtitles,
      @NonNull TextView tvRecognizeSubtitles, @NonNull TextView tvRemoveSubtitles) {
    this.root = root;
    this.ivBack = ivBack;
    this.ivCanvasBlur = ivCanvasBlur;
    this.ivCanvasColor = ivCanvasColor;
    this.ivCanvasStyle = ivCanvasStyle;
    this.llModifySubtitles = llModifySubtitles;
    this.llRecognizeSubtitles = llRecognizeSubtitles;
    this.llRemoveSubtitles = llRemoveSubtitles;
    this.rootView = rootView;
    this.tvModifySubtitles = tvModifySubtitles;
    this.tvRecognizeSubtitles = tvRecognizeSubtitles;
    this.tvRemoveSubtitles = tvRemoveSubtitles;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSubtitleAdjustmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets default layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubtitleAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the layout params while the
    // inflater still returns the FrameLayout root. That root is what bind must receive.
    View root = inflater.inflate(R.layout.dialog_subtitle_adjustment, parent, false);
    // addView runs only when asked, and it needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubtitleAdjustmentBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Lookups run in a fixed order, and the first null breaks out. If both ivCanvasColor and
    // llRemoveSubtitles are missing, only ivCanvasColor is reported.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCanvasBlur;
      ImageView ivCanvasBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivCanvasBlur == null) {
        break missingId;
      }

      id = R.id.ivCanvasColor;
      ImageView ivCanvasColor = ViewBindings.findChildViewById(rootView, id);
      if (ivCanvasColor == null) {
        break missingId;
      }

      id = R.id.ivCanvasStyle;
      ImageView ivCanvasStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivCanvasStyle == null) {
        break missingId;
      }

      id = R.id.llModifySubtitles;
      LinearLayout llModifySubtitles = ViewBindings.findChildViewById(rootView, id);
      if (llModifySubtitles == null) {
        break missingId;
      }

      id = R.id.llRecognizeSubtitles;
      LinearLayout llRecognizeSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (llRecognizeSubtitles == null) {
        break missingId;
      }

      id = R.id.llRemoveSubtitles;
      LinearLayout llRemoveSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (llRemoveSubtitles == null) {
        break missingId;
      }

      // The root is cast only after the seven image and LinearLayout lookups succeed. A root that
      // is not a FrameLayout throws ClassCastException at this point, before any text view is
      // checked.
      FrameLayout rootView0 = (FrameLayout) rootView;

      id = R.id.tvModifySubtitles;
      TextView tvModifySubtitles = ViewBindings.findChildViewById(rootView, id);
      if (tvModifySubtitles == null) {
        break missingId;
      }

      id = R.id.tvRecognizeSubtitles;
      TextView tvRecognizeSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (tvRecognizeSubtitles == null) {
        break missingId;
      }

      id = R.id.tvRemoveSubtitles;
      TextView tvRemoveSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveSubtitles == null) {
        break missingId;
      }

      // All ten lookups passed. The first and ninth arguments are the same root view.
      return new DialogSubtitleAdjustmentBinding((FrameLayout) rootView, ivBack, ivCanvasBlur,
          ivCanvasColor, ivCanvasStyle, llModifySubtitles, llRecognizeSubtitles, llRemoveSubtitles,
          rootView0, tvModifySubtitles, tvRecognizeSubtitles, tvRemoveSubtitles);
    }
    // getResourceName turns the int id into package:id/name text, so the exception tells which
    // view the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

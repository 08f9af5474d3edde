/*
 * Binds the clip dialog layout to typed fields: a FrameLayout with a back icon, three canvas
 * icons, and three subtitle rows, each with its own label. inflate produces the view tree and
 * hands it to bind. bind checks the ten children in order, stops at the first missing id and
 * throws with its resource name. The root can be reached two ways: through the private rootView_,
 * which getRoot returns, and through the public rootView field. bind sets both from the same
 * object.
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

public final class DialogClipBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private field apart from the public rootView field below.
   * Both fields hold the FrameLayout passed to bind.
   */
  @NonNull
  private final FrameLayout rootView_;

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

  /**
   * bind does not look this up by id; it assigns the cast root. Properties set through this field
   * apply to the dialog's root view itself, not to a child.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvModifySubtitles;

  @NonNull
  public final TextView tvRecognizeSubtitles;

  @NonNull
  public final TextView tvRemoveSubtitles;

  private DialogClipBinding(@NonNull FrameLayout rootView_, @NonNull ImageView ivBack,
      @NonNull ImageView ivCanvasBlur, @NonNull ImageView ivCanvasColor,
      @NonNull ImageView ivCanvasStyle, @NonNull LinearLayout llModifySubtitles,
      @NonNull LinearLayout llRecognizeSubtitles, @NonNull LinearLayout llRemoveSubtitles,
      @NonNull FrameLayout rootView, @NonNull TextView tvModifySubtitles,
      @NonNull TextView tvRecognizeSubtitles, @NonNull TextView tvRemoveSubtitles) {
    this.rootView_ = rootView_;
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
    // Returns rootView_ rather than the public rootView field, though both refer to one object.
    return rootView_;
  }

  @NonNull
  public static DialogClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets layout params of the parent's
    // type. The view is attached only by the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClipBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id, then looks it up. A break therefore leaves id at the failing lookup
    // and skips all later ones, so only the first missing view is ever reported.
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

      // The cast sits between lookups. A root of the wrong type raises ClassCastException only
      // after the seven views above were found; if one of them is missing, the
      // NullPointerException path runs instead.
      FrameLayout root = (FrameLayout) rootView;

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

      // The same rootView object goes in twice: cast inline for rootView_, and as the local root
      // for the public rootView field.
      return new DialogClipBinding((FrameLayout) rootView, ivBack, ivCanvasBlur, ivCanvasColor,
          ivCanvasStyle, llModifySubtitles, llRecognizeSubtitles, llRemoveSubtitles, root,
          tvModifySubtitles, tvRecognizeSubtitles, tvRemoveSubtitles);
    }
    // Example: if the layout lacks tvRecognizeSubtitles but has every view before it, id equals
    // R.id.tvRecognizeSubtitles here and the message names that id. tvRemoveSubtitles is never
    // checked in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

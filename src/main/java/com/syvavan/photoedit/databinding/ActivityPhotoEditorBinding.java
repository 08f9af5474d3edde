/*
 * Binds the activity_photo_editor layout to typed fields: a Button, image and text views, linear
 * and frame layouts, a PosterEditorView and a nested ConstraintLayout. inflate builds the tree and
 * passes its root to bind, which looks up all 23 child views by id in a fixed order. bind either
 * returns an instance with every field set or throws naming the first id it could not find. The
 * root itself is never looked up; it is cast to ConstraintLayout and returned by getRoot.
 */
package com.syvavan.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.photoedit.R;
import com.syvavan.photoedit.impl.PosterEditorView;

public final class ActivityPhotoEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final FrameLayout flBottomContent;

  @NonNull
  public final FrameLayout flCoverArea;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBorder;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final ImageView ivText;

  @NonNull
  public final ImageView ivUploadIcon;

  @NonNull
  public final LinearLayout llBorder;

  @NonNull
  public final FrameLayout llBottomBar;

  @NonNull
  public final LinearLayout llBottomBarContent;

  @NonNull
  public final LinearLayout llCover;

  @NonNull
  public final LinearLayout llTemplate;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final LinearLayout llUploadImage;

  @NonNull
  public final PosterEditorView posterEditorView;

  /**
   * A nested ConstraintLayout found by id among the root's descendants, distinct from the root
   * held in rootView.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvBorder;

  @NonNull
  public final TextView tvCover;

  @NonNull
  public final TextView tvTemplate;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * this.
   */
  private ActivityPhotoEditorBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSave,
      @NonNull FrameLayout flBottomContent, @NonNull FrameLayout flCoverArea,
      @NonNull ImageView ivBack, @NonNull ImageView ivBorder, @NonNull ImageView ivCover,
      @NonNull ImageView ivTemplate, @NonNull ImageView ivText, @NonNull ImageView ivUploadIcon,
      @NonNull LinearLayout llBorder, @NonNull FrameLayout llBottomBar,
      @NonNull LinearLayout llBottomBarContent, @NonNull LinearLayout llCover,
      @NonNull LinearLayout llTemplate, @NonNull LinearLayout llText,
      @NonNull LinearLayout llUploadImage, @NonNull PosterEditorView posterEditorView,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvBorder, @NonNull TextView tvCover,
      @NonNull TextView tvTemplate, @NonNull TextView tvText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.flBottomContent = flBottomContent;
    this.flCoverArea = flCoverArea;
    this.ivBack = ivBack;
    this.ivBorder = ivBorder;
    this.ivCover = ivCover;
    this.ivTemplate = ivTemplate;
    this.ivText = ivText;
    this.ivUploadIcon = ivUploadIcon;
    this.llBorder = llBorder;
    this.llBottomBar = llBottomBar;
    this.llBottomBarContent = llBottomBarContent;
    this.llCover = llCover;
    this.llTemplate = llTemplate;
    this.llText = llText;
    this.llUploadImage = llUploadImage;
    this.posterEditorView = posterEditorView;
    this.toolbar = toolbar;
    this.tvBorder = tvBorder;
    this.tvCover = tvCover;
    this.tvTemplate = tvTemplate;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately passed as false here so inflate returns the layout root
    // rather than parent; parent still supplies layout params, and attaching happens below. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_photo_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoEditorBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup returning null breaks out of this labeled block, skipping the return; id keeps
    // the value of the lookup that failed, so the order of lookups decides which id is reported
    // when several are missing.
    missingId: {
      id = R.id.btnSave;
      // findChildViewById returns a generic type, so the assignment casts; a view under this id of
      // a different type throws ClassCastException here instead of yielding null.
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.flBottomContent;
      FrameLayout flBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (flBottomContent == null) {
        break missingId;
      }

      id = R.id.flCoverArea;
      FrameLayout flCoverArea = ViewBindings.findChildViewById(rootView, id);
      if (flCoverArea == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBorder;
      ImageView ivBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivBorder == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivTemplate;
      ImageView ivTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.ivText;
      ImageView ivText = ViewBindings.findChildViewById(rootView, id);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.ivUploadIcon;
      ImageView ivUploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadIcon == null) {
        break missingId;
      }

      id = R.id.llBorder;
      LinearLayout llBorder = ViewBindings.findChildViewById(rootView, id);
      if (llBorder == null) {
        break missingId;
      }

      id = R.id.llBottomBar;
      // Looked up as a FrameLayout to match the field type; a LinearLayout under this id would
      // throw ClassCastException at this assignment.
      FrameLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.llBottomBarContent;
      LinearLayout llBottomBarContent = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBarContent == null) {
        break missingId;
      }

      id = R.id.llCover;
      LinearLayout llCover = ViewBindings.findChildViewById(rootView, id);
      if (llCover == null) {
        break missingId;
      }

      id = R.id.llTemplate;
      LinearLayout llTemplate = ViewBindings.findChildViewById(rootView, id);
      if (llTemplate == null) {
        break missingId;
      }

      id = R.id.llText;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.llUploadImage;
      LinearLayout llUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (llUploadImage == null) {
        break missingId;
      }

      id = R.id.posterEditorView;
      PosterEditorView posterEditorView = ViewBindings.findChildViewById(rootView, id);
      if (posterEditorView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBorder;
      TextView tvBorder = ViewBindings.findChildViewById(rootView, id);
      if (tvBorder == null) {
        break missingId;
      }

      id = R.id.tvCover;
      TextView tvCover = ViewBindings.findChildViewById(rootView, id);
      if (tvCover == null) {
        break missingId;
      }

      id = R.id.tvTemplate;
      TextView tvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplate == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout, otherwise ClassCastException.
      return new ActivityPhotoEditorBinding((ConstraintLayout) rootView, btnSave, flBottomContent,
          flCoverArea, ivBack, ivBorder, ivCover, ivTemplate, ivText, ivUploadIcon, llBorder,
          llBottomBar, llBottomBarContent, llCover, llTemplate, llText, llUploadImage,
          posterEditorView, toolbar, tvBorder, tvCover, tvTemplate, tvText, tvTitle);
    }
    // getResourceName turns the failed id into a name of the form package:id/entry. For example,
    // if every view before ivBack is found but ivBack is not, id is R.id.ivBack and the message
    // ends with id/ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported at bind time, before any field could be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_timeline_img layout in a typed holder for fifteen named children plus the root.
 * inflate builds the tree and calls bind, which looks up every child in the order the fields are
 * declared. It either returns a binding with all of them set or throws naming the first ID it
 * could not find. The img field has the SDK's thumbnail-sequence view type, so the layout must
 * place that view type under the img ID.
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
import com.meicam.sdk.NvsMultiThumbnailSequenceView;

public final class ItemTimelineImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottom;

  @NonNull
  public final FrameLayout frBg;

  /**
   * bind casts the lookup result to this type when it assigns it, so a view of another class under
   * this ID ends in ClassCastException rather than a null field.
   */
  @NonNull
  public final NvsMultiThumbnailSequenceView img;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final ImageView imgEffect;

  @NonNull
  public final ImageView imgSceneLeft;

  @NonNull
  public final ImageView imgSceneRight;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivEditImg;

  @NonNull
  public final FrameLayout left;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final FrameLayout right;

  @NonNull
  public final TextView textPlaceholder;

  @NonNull
  public final View top;

  @NonNull
  public final TextView txtEdit;

  /**
   * Private so that instances only come from bind, which has already checked that every argument
   * is present.
   */
  private ItemTimelineImgBinding(@NonNull FrameLayout rootView, @NonNull View bottom,
      @NonNull FrameLayout frBg, @NonNull NvsMultiThumbnailSequenceView img,
      @NonNull ImageView imgEdit, @NonNull ImageView imgEffect, @NonNull ImageView imgSceneLeft,
      @NonNull ImageView imgSceneRight, @NonNull ImageView ivCheck, @NonNull ImageView ivEditImg,
      @NonNull FrameLayout left, @NonNull LinearLayout llImg, @NonNull FrameLayout right,
      @NonNull TextView textPlaceholder, @NonNull View top, @NonNull TextView txtEdit) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.frBg = frBg;
    this.img = img;
    this.imgEdit = imgEdit;
    this.imgEffect = imgEffect;
    this.imgSceneLeft = imgSceneLeft;
    this.imgSceneRight = imgSceneRight;
    this.ivCheck = ivCheck;
    this.ivEditImg = ivEditImg;
    this.left = left;
    this.llImg = llImg;
    this.right = right;
    this.textPlaceholder = textPlaceholder;
    this.top = top;
    this.txtEdit = txtEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the inflater uses the parent only for
    // layout params; the addView below does the attaching.
    View root = inflater.inflate(R.layout.item_timeline_img, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineImgBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; because each step assigns it first, a break leaves
    // the failing ID for the message.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, giving
    // one shared failure path for all fifteen lookups.
    missingId: {
      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.fr_bg;
      FrameLayout frBg = ViewBindings.findChildViewById(rootView, id);
      if (frBg == null) {
        break missingId;
      }

      id = R.id.img;
      // findChildViewById searches below the root, and the assignment casts its generic result to
      // the view type declared here.
      NvsMultiThumbnailSequenceView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_edit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.img_effect;
      ImageView imgEffect = ViewBindings.findChildViewById(rootView, id);
      if (imgEffect == null) {
        break missingId;
      }

      id = R.id.img_scene_left;
      ImageView imgSceneLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgSceneLeft == null) {
        break missingId;
      }

      id = R.id.img_scene_right;
      ImageView imgSceneRight = ViewBindings.findChildViewById(rootView, id);
      if (imgSceneRight == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_edit_img;
      ImageView ivEditImg = ViewBindings.findChildViewById(rootView, id);
      if (ivEditImg == null) {
        break missingId;
      }

      id = R.id.left;
      FrameLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.right;
      FrameLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.text_placeholder;
      TextView textPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (textPlaceholder == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.txt_edit;
      TextView txtEdit = ViewBindings.findChildViewById(rootView, id);
      if (txtEdit == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root must itself be a FrameLayout or
      // this cast throws.
      return new ItemTimelineImgBinding((FrameLayout) rootView, bottom, frBg, img, imgEdit,
          imgEffect, imgSceneLeft, imgSceneRight, ivCheck, ivEditImg, left, llImg, right,
          textPlaceholder, top, txtEdit);
    }
    // If, say, iv_check and txt_edit are both absent, the checks stop at iv_check first, so only
    // that name appears, in the form package:id/iv_check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the tab bar, title, three tab labels, divider and sticker pager of an emoji dialog whose
 * root is a ConstraintLayout. inflate builds the view and passes it to bind. bind looks up each
 * child by id in a fixed order and throws with the resource name of the first one not found. The
 * root appears twice: as the private rootView_ returned by getRoot and as the public rootView
 * field, both the same object.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.syvavan.clip.module.R;

public final class DialogAddEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final LinearLayout llTabBar;

  /**
   * Same object as rootView_, the one returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvStickerTitle;

  @NonNull
  public final TextView tvTabHistory;

  @NonNull
  public final TextView tvTabSearch;

  @NonNull
  public final TextView tvTabUpload;

  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager2 viewPagerSticker;

  private DialogAddEmojiBinding(@NonNull ConstraintLayout rootView_,
      @NonNull LinearLayout llTabBar, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvStickerTitle, @NonNull TextView tvTabHistory,
      @NonNull TextView tvTabSearch, @NonNull TextView tvTabUpload, @NonNull View vLine,
      @NonNull ViewPager2 viewPagerSticker) {
    this.rootView_ = rootView_;
    this.llTabBar = llTabBar;
    this.rootView = rootView;
    this.tvStickerTitle = tvStickerTitle;
    this.tvTabHistory = tvTabHistory;
    this.tvTabSearch = tvTabSearch;
    this.tvTabUpload = tvTabUpload;
    this.vLine = vLine;
    this.viewPagerSticker = viewPagerSticker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogAddEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the view is added to parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_add_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddEmojiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup stores its id first, so a break leaves id naming the failed view. For example,
      // if llTabBar is found but tvTabSearch is not, the message names tvTabSearch and the later
      // lookups never run.
      id = R.id.llTabBar;
      LinearLayout llTabBar = ViewBindings.findChildViewById(rootView, id);
      if (llTabBar == null) {
        break missingId;
      }

      // This cast runs after the first lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before the remaining children are searched.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.tvStickerTitle;
      TextView tvStickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStickerTitle == null) {
        break missingId;
      }

      id = R.id.tvTabHistory;
      TextView tvTabHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTabHistory == null) {
        break missingId;
      }

      id = R.id.tvTabSearch;
      TextView tvTabSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvTabSearch == null) {
        break missingId;
      }

      id = R.id.tvTabUpload;
      TextView tvTabUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvTabUpload == null) {
        break missingId;
      }

      id = R.id.vLine;
      // Declared as plain View, so any view type with this id is accepted.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.viewPagerSticker;
      ViewPager2 viewPagerSticker = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerSticker == null) {
        break missingId;
      }

      // The root is passed twice, once as the getRoot value and once as the public rootView field.
      return new DialogAddEmojiBinding((ConstraintLayout) rootView, llTabBar, rootView1,
          tvStickerTitle, tvTabHistory, tvTabSearch, tvTabUpload, vLine, viewPagerSticker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the popup_video_filter_new layout and exposes twenty-four of its child views as final
 * fields. Both inflate overloads end in bind, which looks up each child by id under the root in a
 * fixed order. bind constructs the binding only after every lookup returns a view; the first null
 * aborts and becomes a NullPointerException naming that id. The RelativeLayout root is not looked
 * up but cast, and getRoot returns it.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.view.MySeekBar;

public final class PopupVideoFilterNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgCheckBk;

  @NonNull
  public final ImageView imgSetAllSelect;

  /**
   * Name used as it stands; the binding only holds the LinearLayout found under id ll_biankuang.
   */
  @NonNull
  public final LinearLayout llBiankuang;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final LinearLayout llCheckBk;

  @NonNull
  public final LinearLayout llLvjin;

  /**
   * Only located here; setting its adapter and layout manager is left to the caller.
   */
  @NonNull
  public final RecyclerView recycler;

  /**
   * Plain SeekBar, unlike seekbarStrength; whatever view carries id seekbar_config_1 must be a
   * SeekBar or subclass for bind to succeed.
   */
  @NonNull
  public final SeekBar seekbarConfig1;

  @NonNull
  public final SeekBar seekbarConfig2;

  /**
   * Declared as MySeekBar, so the view with id seekbar_strength must be that class or a subclass,
   * or the assignment in bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final MySeekBar seekbarStrength;

  @NonNull
  public final TextView textCheck;

  @NonNull
  public final TextView textCheckBk;

  @NonNull
  public final TextView textConfig1;

  @NonNull
  public final TextView textConfig2;

  /**
   * A separate view from textConfig1, and nothing in this class keeps the label and value views in
   * step.
   */
  @NonNull
  public final TextView textConfigValue1;

  @NonNull
  public final TextView textConfigValue2;

  /**
   * Typed ImageView despite its text prefix, so TextView methods are not available on it.
   */
  @NonNull
  public final ImageView textConfirm;

  @NonNull
  public final TextView textStrength;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final FrameLayout viewConfig1;

  @NonNull
  public final FrameLayout viewConfig2;

  @NonNull
  public final FrameLayout viewSetAll;

  @NonNull
  public final FrameLayout viewStrength;

  /**
   * Private, so every instance comes from bind, which has already checked that all twenty-four
   * view arguments are non-null.
   */
  private PopupVideoFilterNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgCheck, @NonNull ImageView imgCheckBk,
      @NonNull ImageView imgSetAllSelect, @NonNull LinearLayout llBiankuang,
      @NonNull LinearLayout llCheck, @NonNull LinearLayout llCheckBk,
      @NonNull LinearLayout llLvjin, @NonNull RecyclerView recycler,
      @NonNull SeekBar seekbarConfig1, @NonNull SeekBar seekbarConfig2,
      @NonNull MySeekBar seekbarStrength, @NonNull TextView textCheck,
      @NonNull TextView textCheckBk, @NonNull TextView textConfig1, @NonNull TextView textConfig2,
      @NonNull TextView textConfigValue1, @NonNull TextView textConfigValue2,
      @NonNull ImageView textConfirm, @NonNull TextView textStrength, @NonNull TextView textTitle,
      @NonNull FrameLayout viewConfig1, @NonNull FrameLayout viewConfig2,
      @NonNull FrameLayout viewSetAll, @NonNull FrameLayout viewStrength) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.imgCheckBk = imgCheckBk;
    this.imgSetAllSelect = imgSetAllSelect;
    this.llBiankuang = llBiankuang;
    this.llCheck = llCheck;
    this.llCheckBk = llCheckBk;
    this.llLvjin = llLvjin;
    this.recycler = recycler;
    this.seekbarConfig1 = seekbarConfig1;
    this.seekbarConfig2 = seekbarConfig2;
    this.seekbarStrength = seekbarStrength;
    this.textCheck = textCheck;
    this.textCheckBk = textCheckBk;
    this.textConfig1 = textConfig1;
    this.textConfig2 = textConfig2;
    this.textConfigValue1 = textConfigValue1;
    this.textConfigValue2 = textConfigValue2;
    this.textConfirm = textConfirm;
    this.textStrength = textStrength;
    this.textTitle = textTitle;
    this.viewConfig1 = viewConfig1;
    this.viewConfig2 = viewConfig2;
    this.viewSetAll = viewSetAll;
    this.viewStrength = viewStrength;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupVideoFilterNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVideoFilterNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; a given parent still supplies layout params, and addView
    // performs the attach only when the flag is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_video_filter_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupVideoFilterNewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are absent, say img_check and recycler,
      // only img_check is named in the exception.
      id = R.id.img_check;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.img_check_bk;
      ImageView imgCheckBk = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckBk == null) {
        break missingId;
      }

      id = R.id.img_set_all_select;
      ImageView imgSetAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSetAllSelect == null) {
        break missingId;
      }

      id = R.id.ll_biankuang;
      LinearLayout llBiankuang = ViewBindings.findChildViewById(rootView, id);
      if (llBiankuang == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.ll_check_bk;
      LinearLayout llCheckBk = ViewBindings.findChildViewById(rootView, id);
      if (llCheckBk == null) {
        break missingId;
      }

      id = R.id.ll_lvjin;
      LinearLayout llLvjin = ViewBindings.findChildViewById(rootView, id);
      if (llLvjin == null) {
        break missingId;
      }

      id = R.id.recycler;
      // The generic lookup casts to the declared type, so a view of another class under this id
      // throws ClassCastException rather than being treated as missing.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.seekbar_config_1;
      SeekBar seekbarConfig1 = ViewBindings.findChildViewById(rootView, id);
      if (seekbarConfig1 == null) {
        break missingId;
      }

      id = R.id.seekbar_config_2;
      SeekBar seekbarConfig2 = ViewBindings.findChildViewById(rootView, id);
      if (seekbarConfig2 == null) {
        break missingId;
      }

      id = R.id.seekbar_strength;
      MySeekBar seekbarStrength = ViewBindings.findChildViewById(rootView, id);
      if (seekbarStrength == null) {
        break missingId;
      }

      id = R.id.text_check;
      TextView textCheck = ViewBindings.findChildViewById(rootView, id);
      if (textCheck == null) {
        break missingId;
      }

      id = R.id.text_check_bk;
      TextView textCheckBk = ViewBindings.findChildViewById(rootView, id);
      if (textCheckBk == null) {
        break missingId;
      }

      id = R.id.text_config_1;
      TextView textConfig1 = ViewBindings.findChildViewById(rootView, id);
      if (textConfig1 == null) {
        break missingId;
      }

      id = R.id.text_config_2;
      TextView textConfig2 = ViewBindings.findChildViewById(rootView, id);
      if (textConfig2 == null) {
        break missingId;
      }

      id = R.id.text_config_value_1;
      TextView textConfigValue1 = ViewBindings.findChildViewById(rootView, id);
      if (textConfigValue1 == null) {
        break missingId;
      }

      id = R.id.text_config_value_2;
      TextView textConfigValue2 = ViewBindings.findChildViewById(rootView, id);
      if (textConfigValue2 == null) {
        break missingId;
      }

      id = R.id.text_confirm;
      ImageView textConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.text_strength;
      TextView textStrength = ViewBindings.findChildViewById(rootView, id);
      if (textStrength == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_config_1;
      FrameLayout viewConfig1 = ViewBindings.findChildViewById(rootView, id);
      if (viewConfig1 == null) {
        break missingId;
      }

      id = R.id.view_config_2;
      FrameLayout viewConfig2 = ViewBindings.findChildViewById(rootView, id);
      if (viewConfig2 == null) {
        break missingId;
      }

      id = R.id.view_set_all;
      FrameLayout viewSetAll = ViewBindings.findChildViewById(rootView, id);
      if (viewSetAll == null) {
        break missingId;
      }

      // Last required lookup; getting past it means all twenty-four children were found.
      id = R.id.view_strength;
      FrameLayout viewStrength = ViewBindings.findChildViewById(rootView, id);
      if (viewStrength == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a layout whose top view is not a RelativeLayout
      // fails here with ClassCastException.
      return new PopupVideoFilterNewBinding((RelativeLayout) rootView, imgCheck, imgCheckBk,
          imgSetAllSelect, llBiankuang, llCheck, llCheckBk, llLvjin, recycler, seekbarConfig1,
          seekbarConfig2, seekbarStrength, textCheck, textCheckBk, textConfig1, textConfig2,
          textConfigValue1, textConfigValue2, textConfirm, textStrength, textTitle, viewConfig1,
          viewConfig2, viewSetAll, viewStrength);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

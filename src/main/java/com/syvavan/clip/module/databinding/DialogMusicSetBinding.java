/*
 * Turns the dialog_music_set layout into one holder of typed references: the outer LinearLayout
 * plus eighteen required descendants, among them two RecyclerViews, a seek bar, a switch, several
 * TextViews and a loading indicator. Both inflate overloads build the tree and pass it to bind, so
 * every instance, however obtained, has been through the same presence check. bind resolves ids
 * one after another and stops at the first absent one, throwing with its resource name, so no
 * half-filled holder is ever returned. Callers then use the public final fields for widgets and
 * getRoot for the whole tree.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.syvavan.libcore.view.CustomLoadingIndicator;

/**
 * Holds view references into the inflated tree it was bound from and adds no state of its own.
 */
public final class DialogMusicSetBinding implements ViewBinding {
  /**
   * The very view handed to bind, cast to LinearLayout; kept private and reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout headview;

  /**
   * Typed as plain View, so whatever widget carries this id in the layout binds without a
   * type-specific cast.
   */
  @NonNull
  public final View img1;

  @NonNull
  public final View img2;

  @NonNull
  public final FrameLayout imgDialogClose;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final RecyclerView recyclerViewMusic;

  @NonNull
  public final RecyclerView recyclerViewType;

  @NonNull
  public final AppCompatSeekBar seekBarVolume;

  @NonNull
  public final Switch switchBgm;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView textAllCheck;

  @NonNull
  public final TextView textConfirm;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textVolume;

  @NonNull
  public final CustomLoadingIndicator viewLoad;

  /**
   * Private: instances come only from bind, after every argument has been found non-null.
   */
  private DialogMusicSetBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout headview,
      @NonNull View img1, @NonNull View img2, @NonNull FrameLayout imgDialogClose,
      @NonNull LinearLayout l1, @NonNull LinearLayout ll1, @NonNull LinearLayout ll2,
      @NonNull RecyclerView recyclerViewMusic, @NonNull RecyclerView recyclerViewType,
      @NonNull AppCompatSeekBar seekBarVolume, @NonNull Switch switchBgm,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView textAllCheck,
      @NonNull TextView textConfirm, @NonNull TextView textStatus, @NonNull TextView textVolume,
      @NonNull CustomLoadingIndicator viewLoad) {
    this.rootView = rootView;
    this.headview = headview;
    this.img1 = img1;
    this.img2 = img2;
    this.imgDialogClose = imgDialogClose;
    this.l1 = l1;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.recyclerViewMusic = recyclerViewMusic;
    this.recyclerViewType = recyclerViewType;
    this.seekBarVolume = seekBarVolume;
    this.switchBgm = switchBgm;
    this.text1 = text1;
    this.text2 = text2;
    this.textAllCheck = textAllCheck;
    this.textConfirm = textConfirm;
    this.textStatus = textStatus;
    this.textVolume = textVolume;
    this.viewLoad = viewLoad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call, the view to show in a dialog or add to a
    // parent.
    return rootView;
  }

  @NonNull
  public static DialogMusicSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMusicSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lets the inflater build matching layout params; attaching is
    // done separately below. With attachToParent true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_music_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing a required id fails at inflation time.
    return bind(root);
  }

  @NonNull
  public static DialogMusicSetBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in a fixed order, headview first and viewLoad last; a layout lacking both text1
    // and viewLoad is reported as missing text1, because the block is left at the first miss.
    missingId: {
      id = R.id.headview;
      RelativeLayout headview = ViewBindings.findChildViewById(rootView, id);
      if (headview == null) {
        break missingId;
      }

      id = R.id.img1;
      View img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      View img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img_dialog_close;
      FrameLayout imgDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogClose == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.recyclerView_music;
      RecyclerView recyclerViewMusic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMusic == null) {
        break missingId;
      }

      id = R.id.recyclerView_type;
      RecyclerView recyclerViewType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewType == null) {
        break missingId;
      }

      id = R.id.seekBar_volume;
      AppCompatSeekBar seekBarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolume == null) {
        break missingId;
      }

      id = R.id.switch_bgm;
      Switch switchBgm = ViewBindings.findChildViewById(rootView, id);
      if (switchBgm == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_all_check;
      TextView textAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (textAllCheck == null) {
        break missingId;
      }

      id = R.id.text_confirm;
      TextView textConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.text_volume;
      TextView textVolume = ViewBindings.findChildViewById(rootView, id);
      if (textVolume == null) {
        break missingId;
      }

      id = R.id.view_load;
      CustomLoadingIndicator viewLoad = ViewBindings.findChildViewById(rootView, id);
      if (viewLoad == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast then throws ClassCastException
      // if the given root is not a LinearLayout.
      return new DialogMusicSetBinding((LinearLayout) rootView, headview, img1, img2,
          imgDialogClose, l1, ll1, ll2, recyclerViewMusic, recyclerViewType, seekBarVolume,
          switchBgm, text1, text2, textAllCheck, textConfirm, textStatus, textVolume, viewLoad);
    }
    // getResourceName gives the full package:type/entry form, so the message ends in, for example,
    // id/view_load instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

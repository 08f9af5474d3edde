/*
 * Gives typed access to the six required children of the layout_music_list_item layout under its
 * LinearLayout root. inflate creates the tree and calls bind; bind finds each child by ID in
 * declaration order (two ImageViews, three TextViews, then a LinearLayout) and builds the holder.
 * If any lookup returns null, bind stops at that point and throws an exception naming the ID, so
 * later children are not searched and no instance is created.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class LayoutMusicListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgVoiceStatus;

  @NonNull
  public final TextView textCheck;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final LinearLayout viewPlayView;

  private LayoutMusicListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgDelete,
      @NonNull ImageView imgVoiceStatus, @NonNull TextView textCheck, @NonNull TextView textName,
      @NonNull TextView textStatus, @NonNull LinearLayout viewPlayView) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.imgVoiceStatus = imgVoiceStatus;
    this.textCheck = textCheck;
    this.textName = textName;
    this.textStatus = textStatus;
    this.viewPlayView = viewPlayView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMusicListItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup; after a break it still holds the ID that failed, e.g.
    // view_play_view if only the last child is absent.
    int id;
    missingId: {
      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_voice_status;
      ImageView imgVoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgVoiceStatus == null) {
        break missingId;
      }

      id = R.id.text_check;
      TextView textCheck = ViewBindings.findChildViewById(rootView, id);
      if (textCheck == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      // viewPlayView must be a LinearLayout or a subclass, or the typed assignment fails with
      // ClassCastException.
      id = R.id.view_play_view;
      LinearLayout viewPlayView = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayView == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout.
      return new LayoutMusicListItemBinding((LinearLayout) rootView, imgDelete, imgVoiceStatus,
          textCheck, textName, textStatus, viewPlayView);
    }
    // getResourceName throws Resources.NotFoundException if the ID has no resource entry,
    // replacing the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutMusicListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMusicListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the optional add can be made separately below.
    View root = inflater.inflate(R.layout.layout_music_list_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}

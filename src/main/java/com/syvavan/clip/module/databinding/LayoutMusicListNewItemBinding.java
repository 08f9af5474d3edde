/*
 * Binds the layout_music_list_new_item layout: a RelativeLayout root with three ImageView and
 * three TextView children found by ID. inflate builds the views and passes the root to bind; bind
 * runs the six lookups in field order and constructs the holder only if every one succeeds. A
 * failed lookup ends bind with an exception naming that view's ID, so each public field of a
 * returned instance is non-null.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class LayoutMusicListNewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgContent;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgVoiceStatus;

  @NonNull
  public final TextView textCheck;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textTime;

  private LayoutMusicListNewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgContent, @NonNull ImageView imgDelete,
      @NonNull ImageView imgVoiceStatus, @NonNull TextView textCheck, @NonNull TextView textName,
      @NonNull TextView textTime) {
    this.rootView = rootView;
    this.imgContent = imgContent;
    this.imgDelete = imgDelete;
    this.imgVoiceStatus = imgVoiceStatus;
    this.textCheck = textCheck;
    this.textName = textName;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMusicListNewItemBinding bind(@NonNull View rootView) {
    // Keeps the ID currently being looked up so the exception after the block can name it.
    int id;
    missingId: {
      // Searches only below rootView, so the first lookup sets the order in which missing views
      // are detected.
      id = R.id.img_content;
      ImageView imgContent = ViewBindings.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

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

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new LayoutMusicListNewItemBinding((RelativeLayout) rootView, imgContent, imgDelete,
          imgVoiceStatus, textCheck, textName, textTime);
    }
    // Reached only after a lookup returned null; builds the readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutMusicListNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMusicListNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; parent only supplies layout params.
    View root = inflater.inflate(R.layout.layout_music_list_new_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true causes a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }
}

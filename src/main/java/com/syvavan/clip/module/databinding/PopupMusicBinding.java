/*
 * Exposes the views of the popup_music layout, a LinearLayout root with one FrameLayout and five
 * LinearLayouts, through public final fields. inflate builds the tree and passes it to bind. bind
 * looks up six ids in a fixed order and either returns a fully populated binding or throws a
 * NullPointerException naming the first unresolved id. No state is shared beyond the fields set
 * once in the private constructor.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

/**
 * 音乐选项
 */
public final class PopupMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameTitleBack;

  @NonNull
  public final LinearLayout layoutAdd;

  @NonNull
  public final LinearLayout layoutDelete;

  @NonNull
  public final LinearLayout layoutSwitch;

  /**
   * Bound to the layout_vnotice id; like the other fields, it is never null in an instance built
   * by bind.
   */
  @NonNull
  public final LinearLayout layoutVnotice;

  @NonNull
  public final LinearLayout linearTitleBtn;

  private PopupMusicBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameTitleBack,
      @NonNull LinearLayout layoutAdd, @NonNull LinearLayout layoutDelete,
      @NonNull LinearLayout layoutSwitch, @NonNull LinearLayout layoutVnotice,
      @NonNull LinearLayout linearTitleBtn) {
    this.rootView = rootView;
    this.frameTitleBack = frameTitleBack;
    this.layoutAdd = layoutAdd;
    this.layoutDelete = layoutDelete;
    this.layoutSwitch = layoutSwitch;
    this.layoutVnotice = layoutVnotice;
    this.linearTitleBtn = linearTitleBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is neither attached nor given parent-based
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; the explicit addView does it instead.
    // That call requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMusicBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set, for the error below.
    int id;
    missingId: {
      // Ids are resolved in this order. If frame_title_back and layout_add exist but layout_delete
      // does not, the error names layout_delete and later ids are never checked.
      id = R.id.frame_title_back;
      FrameLayout frameTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (frameTitleBack == null) {
        break missingId;
      }

      id = R.id.layout_add;
      LinearLayout layoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdd == null) {
        break missingId;
      }

      id = R.id.layout_delete;
      LinearLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = R.id.layout_switch;
      LinearLayout layoutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitch == null) {
        break missingId;
      }

      id = R.id.layout_vnotice;
      LinearLayout layoutVnotice = ViewBindings.findChildViewById(rootView, id);
      if (layoutVnotice == null) {
        break missingId;
      }

      id = R.id.linear_title_btn;
      LinearLayout linearTitleBtn = ViewBindings.findChildViewById(rootView, id);
      if (linearTitleBtn == null) {
        break missingId;
      }

      // The root cast assumes popup_music's top view is a LinearLayout.
      return new PopupMusicBinding((LinearLayout) rootView, frameTitleBack, layoutAdd, layoutDelete,
          layoutSwitch, layoutVnotice, linearTitleBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

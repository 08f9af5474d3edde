/*
 * Holds typed references to the views of the act_settingcover layout, among them a FyLiveWindow, a
 * DrawRect inside its DrawRectParentView, a save button and several container layouts. It also
 * provides static factories that build the binding. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.act_settingcover, and each bind overload casts the
 * binding for a view inflated elsewhere; the short forms supply DataBindingUtil's default
 * component. ActSettingcoverBindingImpl locates the views and hands them to the constructor, which
 * stores each in a final public field, so callers use the fields instead of searching the tree.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.view.DrawRect;
import com.syvavan.clip.module.view.DrawRectParentView;
import com.syvavan.clip.module.view.FyLiveWindow;

/**
 * Abstract: the views are located by ActSettingcoverBindingImpl. No field here holds the root
 * LinearLayout, so callers reach it through getRoot.
 */
public abstract class ActSettingcoverBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final DrawRect drawRect;

  @NonNull
  public final DrawRectParentView drawRectContainer;

  @NonNull
  public final ImageView imgPicAlbum;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final FyLiveWindow liveWindow;

  @NonNull
  public final RelativeLayout playerLayout;

  @NonNull
  public final LinearLayout viewAddText;

  @NonNull
  public final LinearLayout viewControl;

  @NonNull
  public final FrameLayout viewDragRoot;

  @NonNull
  public final LinearLayout viewPhotoAlbum;

  @NonNull
  public final FrameLayout viewPicChoose;

  @NonNull
  public final FrameLayout viewPreviewRoot;

  /**
   * Takes the found views in this exact order. The subclass's casts follow it slot by slot, so
   * reordering parameters without updating those casts puts views in the wrong fields.
   */
  public ActSettingcoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, DrawRect drawRect, DrawRectParentView drawRectContainer,
      ImageView imgPicAlbum, ImageView ivBack, RelativeLayout layoutTitle, FyLiveWindow liveWindow,
      RelativeLayout playerLayout, LinearLayout viewAddText, LinearLayout viewControl,
      FrameLayout viewDragRoot, LinearLayout viewPhotoAlbum, FrameLayout viewPicChoose,
      FrameLayout viewPreviewRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.drawRect = drawRect;
    this.drawRectContainer = drawRectContainer;
    this.imgPicAlbum = imgPicAlbum;
    this.ivBack = ivBack;
    this.layoutTitle = layoutTitle;
    this.liveWindow = liveWindow;
    this.playerLayout = playerLayout;
    this.viewAddText = viewAddText;
    this.viewControl = viewControl;
    this.viewDragRoot = viewDragRoot;
    this.viewPhotoAlbum = viewPhotoAlbum;
    this.viewPicChoose = viewPicChoose;
    this.viewPreviewRoot = viewPreviewRoot;
  }

  @NonNull
  public static ActSettingcoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActSettingcoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSettingcoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root; the binding is returned either way.
    return ViewDataBinding.<ActSettingcoverBinding>inflateInternal(inflater, R.layout.act_settingcover, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActSettingcoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActSettingcoverBinding>inflateInternal(inflater, R.layout.act_settingcover, null, false, component);
  }

  public static ActSettingcoverBinding bind(@NonNull View view) {
    // Binds an existing view tree with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActSettingcoverBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so it is cast here; the view must come from
    // act_settingcover.
    return (ActSettingcoverBinding)bind(component, view, R.layout.act_settingcover);
  }
}

/*
 * Holds typed references to the five views of the act_redraw layout: a save button, a back icon, a
 * title bar, a ViewPager2 and a TabLayout. It also holds the static factories that create the
 * binding. The inflate overloads end in ViewDataBinding.inflateInternal with R.layout.act_redraw,
 * the bind overloads wrap a view inflated elsewhere, and the short forms fill in DataBindingUtil's
 * default component. ActRedrawBindingImpl finds the views and passes them to the constructor,
 * which stores each in a final public field.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.syvavan.clip.module.R;
import com.google.android.material.tabs.TabLayout;

public abstract class ActRedrawBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final ViewPager2 page;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Parameter order must match the slots ActRedrawBindingImpl casts for each view, or fields
   * receive the wrong views.
   */
  public ActRedrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, ImageView ivBack, RelativeLayout layoutTitle, ViewPager2 page,
      TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.ivBack = ivBack;
    this.layoutTitle = layoutTitle;
    this.page = page;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static ActRedrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActRedrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActRedrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; the two-argument form passes null
    // and false instead.
    return ViewDataBinding.<ActRedrawBinding>inflateInternal(inflater, R.layout.act_redraw, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActRedrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActRedrawBinding>inflateInternal(inflater, R.layout.act_redraw, null, false, component);
  }

  public static ActRedrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActRedrawBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from act_redraw.
    return (ActRedrawBinding)bind(component, view, R.layout.act_redraw);
  }
}

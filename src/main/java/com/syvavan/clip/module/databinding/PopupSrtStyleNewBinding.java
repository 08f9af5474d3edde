/*
 * Wraps the popup_srt_style_new layout and exposes its confirm image, text field, MagicIndicator
 * and ViewPager as final fields. Both inflate overloads end in bind, which looks up each required
 * child by id under the root. bind builds an instance only when all four are found; otherwise it
 * throws a NullPointerException naming the first id that failed. The root LinearLayout is also
 * stored as viewRoot, so both fields refer to one view.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.syvavan.clip.module.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class PopupSrtStyleNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView confirm;

  @NonNull
  public final EditText edt;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager pager;

  /**
   * Same object as rootView: bind casts the root a second time instead of searching for a child
   * with this id.
   */
  @NonNull
  public final LinearLayout viewRoot;

  /**
   * Private, so every instance comes from bind, which has already checked that each view argument
   * is non-null.
   */
  private PopupSrtStyleNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView confirm,
      @NonNull EditText edt, @NonNull MagicIndicator indicator, @NonNull ViewPager pager,
      @NonNull LinearLayout viewRoot) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.edt = edt;
    this.indicator = indicator;
    this.pager = pager;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSrtStyleNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSrtStyleNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView lets a given parent still supply layout
    // params, while attaching stays under the flag; a true flag needs a non-null parent because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.popup_srt_style_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSrtStyleNewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.confirm;
      ImageView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.edt;
      EditText edt = ViewBindings.findChildViewById(rootView, id);
      if (edt == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, not with the
      // missing-view message.
      LinearLayout viewRoot = (LinearLayout) rootView;

      return new PopupSrtStyleNewBinding((LinearLayout) rootView, confirm, edt, indicator, pager,
          viewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

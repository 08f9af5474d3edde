/*
 * Holds the hint text, icon and root of a loading layout whose root is a LinearLayout. inflate
 * builds the view and hands it to bind, which finds hint and then icon by id. If either is absent,
 * bind throws with that view's resource name. The root is exposed both through getRoot and through
 * the public root field.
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

public final class CommonlibCommonLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout root;

  private CommonlibCommonLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView hint,
      @NonNull ImageView icon, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.hint = hint;
    this.icon = icon;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonlibCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonlibCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the view is added to parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.commonlib_common_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonlibCommonLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in order hint, then icon; when both are missing, the message names hint
      // because the block exits at the first failure.
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The public root field refers to the same object as rootView; the cast throws
      // ClassCastException for any other root type.
      LinearLayout root = (LinearLayout) rootView;

      return new CommonlibCommonLoadingBinding((LinearLayout) rootView, hint, icon, root);
    }
    // getResourceName turns the numeric id left by the failed lookup into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

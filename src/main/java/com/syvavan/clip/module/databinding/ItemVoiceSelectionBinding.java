/*
 * Binds the item_voice_selection layout to four typed child fields plus a ConstraintLayout root.
 * The inflate overloads create the view tree and pass its root to bind; bind looks up each
 * required child by ID, in a fixed order, and builds the immutable holder only if all are found.
 * If any lookup returns null, bind throws instead, so callers never see a partly filled binding.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.renberia.app.widget.RoundedImageView;

public final class ItemVoiceSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnListen;

  @NonNull
  public final RoundedImageView ivVoiceActorAvatar;

  @NonNull
  public final TextView tvPermissionExplanation;

  @NonNull
  public final TextView tvVoiceActorName;

  private ItemVoiceSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnListen, @NonNull RoundedImageView ivVoiceActorAvatar,
      @NonNull TextView tvPermissionExplanation, @NonNull TextView tvVoiceActorName) {
    this.rootView = rootView;
    this.btnListen = btnListen;
    this.ivVoiceActorAvatar = ivVoiceActorAvatar;
    this.tvPermissionExplanation = tvPermissionExplanation;
    this.tvVoiceActorName = tvVoiceActorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceSelectionBinding bind(@NonNull View rootView) {
    // The last ID tried stays in this variable, so the first child not found in this order is the
    // one named in the exception.
    int id;
    missingId: {
      id = R.id.btnListen;
      ImageView btnListen = ViewBindings.findChildViewById(rootView, id);
      if (btnListen == null) {
        break missingId;
      }

      id = R.id.ivVoiceActorAvatar;
      // The lookup result is cast to RoundedImageView on assignment, so a view of an unrelated
      // type with this ID throws ClassCastException here rather than returning null.
      RoundedImageView ivVoiceActorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceActorAvatar == null) {
        break missingId;
      }

      id = R.id.tvPermissionExplanation;
      TextView tvPermissionExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionExplanation == null) {
        break missingId;
      }

      id = R.id.tvVoiceActorName;
      TextView tvVoiceActorName = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceActorName == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout.
      return new ItemVoiceSelectionBinding((ConstraintLayout) rootView, btnListen,
          ivVoiceActorAvatar, tvPermissionExplanation, tvVoiceActorName);
    }
    // Converts the saved numeric ID into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemVoiceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; passing false keeps parent layout params
    // without adding the view yet.
    View root = inflater.inflate(R.layout.item_voice_selection, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }
}

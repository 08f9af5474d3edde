/*
 * Binds the layout_music_upload_item layout, whose LinearLayout root must contain two LinearLayout
 * children with the IDs img_upload and ll_shipin_tiqu. inflate builds the views and passes the
 * root to bind, which looks up both children in order. A missing one causes bind to throw an
 * exception naming its ID instead of returning a holder.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class LayoutMusicUploadItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout imgUpload;

  @NonNull
  public final LinearLayout llShipinTiqu;

  private LayoutMusicUploadItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout imgUpload, @NonNull LinearLayout llShipinTiqu) {
    this.rootView = rootView;
    this.imgUpload = imgUpload;
    this.llShipinTiqu = llShipinTiqu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMusicUploadItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_upload;
      // imgUpload is looked up as a LinearLayout, so the view with this ID must be a LinearLayout
      // or a subclass or the assignment throws ClassCastException.
      LinearLayout imgUpload = ViewBindings.findChildViewById(rootView, id);
      if (imgUpload == null) {
        break missingId;
      }

      id = R.id.ll_shipin_tiqu;
      LinearLayout llShipinTiqu = ViewBindings.findChildViewById(rootView, id);
      if (llShipinTiqu == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new LayoutMusicUploadItemBinding((LinearLayout) rootView, imgUpload, llShipinTiqu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutMusicUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMusicUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; attaching is done below when
    // attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_music_upload_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

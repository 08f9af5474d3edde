/*
 * Wraps the item_timeline_srt_placeholder layout. inflate builds it, and bind looks up the two
 * required children, img_header then layout_header, while layoutMain is taken from the root
 * itself. bind either returns a binding with all three set or throws naming the first ID missing.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class ItemTimelineSrtPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final LinearLayout layoutHeader;

  /**
   * Same object as the root, kept under its own name.
   */
  @NonNull
  public final LinearLayout layoutMain;

  private ItemTimelineSrtPlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgHeader, @NonNull LinearLayout layoutHeader,
      @NonNull LinearLayout layoutMain) {
    this.rootView = rootView;
    this.imgHeader = imgHeader;
    this.layoutHeader = layoutHeader;
    this.layoutMain = layoutMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineSrtPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineSrtPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment, when requested, happens below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_timeline_srt_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineSrtPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if img_header and layout_header are both absent only img_header is
      // reported.
      id = R.id.img_header;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      // Cast instead of looked up because findChildViewById searches the root's descendants, not
      // the root; a root that is not a LinearLayout throws here.
      LinearLayout layoutMain = (LinearLayout) rootView;

      return new ItemTimelineSrtPlaceholderBinding((LinearLayout) rootView, imgHeader, layoutHeader,
          layoutMain);
    }
    // id still holds whichever of the two lookups failed, and getResourceName turns it into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

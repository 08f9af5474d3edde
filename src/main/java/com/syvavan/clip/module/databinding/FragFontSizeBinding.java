/*
 * Binds the frag_font_size layout, a LinearLayout root with a SeekBar and a TextView, to typed
 * fields. inflate creates the view tree and delegates to bind, which looks up seekBar_font_size
 * and then text_font_size and builds the instance only if both exist.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class FragFontSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekBarFontSize;

  @NonNull
  public final TextView textFontSize;

  private FragFontSizeBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekBarFontSize,
      @NonNull TextView textFontSize) {
    this.rootView = rootView;
    this.seekBarFontSize = seekBarFontSize;
    this.textFontSize = textFontSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from parent while the
    // inflated root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.frag_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFontSizeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.seekBar_font_size;
      SeekBar seekBarFontSize = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFontSize == null) {
        break missingId;
      }

      id = R.id.text_font_size;
      TextView textFontSize = ViewBindings.findChildViewById(rootView, id);
      if (textFontSize == null) {
        break missingId;
      }

      return new FragFontSizeBinding((LinearLayout) rootView, seekBarFontSize, textFontSize);
    }
    // Reached only through a break; id then names the first lookup that returned null, for example
    // text_font_size when the SeekBar exists but the TextView does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

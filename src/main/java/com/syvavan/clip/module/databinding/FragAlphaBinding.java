/*
 * Binds the frag_alpha layout, a LinearLayout root holding a SeekBar and a TextView, to typed
 * fields. inflate inflates the layout and passes the view to bind, which looks up both children
 * and either returns a fully populated instance or throws, naming the first missing id.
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

public final class FragAlphaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekBarAlpha;

  @NonNull
  public final TextView textAlpha;

  private FragAlphaBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekBarAlpha,
      @NonNull TextView textAlpha) {
    this.rootView = rootView;
    this.seekBarAlpha = seekBarAlpha;
    this.textAlpha = textAlpha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAlphaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragAlphaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the view is attached afterwards when requested, so
    // bind always receives the inflated view itself.
    View root = inflater.inflate(R.layout.frag_alpha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAlphaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for the error: seekBar_alpha is checked first, so if both views are absent
      // the message names seekBar_alpha.
      id = R.id.seekBar_alpha;
      SeekBar seekBarAlpha = ViewBindings.findChildViewById(rootView, id);
      if (seekBarAlpha == null) {
        break missingId;
      }

      id = R.id.text_alpha;
      TextView textAlpha = ViewBindings.findChildViewById(rootView, id);
      if (textAlpha == null) {
        break missingId;
      }

      // The root cast requires frag_alpha's top element to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new FragAlphaBinding((LinearLayout) rootView, seekBarAlpha, textAlpha);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

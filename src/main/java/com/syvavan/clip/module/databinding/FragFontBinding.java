/*
 * Binds the frag_font layout, a LinearLayout root with a single RecyclerView, to typed fields.
 * Either inflate overload inflates the layout and calls bind, which returns an instance only when
 * the RecyclerView is found and otherwise throws NullPointerException with its resource name.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class FragFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewFont;

  private FragFontBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewFont) {
    this.rootView = rootView;
    this.recyclerViewFont = recyclerViewFont;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFontBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's own layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFontBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With only one lookup, a missing-view message can only ever name recyclerView_font.
      id = R.id.recyclerView_font;
      RecyclerView recyclerViewFont = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFont == null) {
        break missingId;
      }

      return new FragFontBinding((LinearLayout) rootView, recyclerViewFont);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the font-list fragment layout, whose ConstraintLayout root is exposed both through
 * getRoot() and as flFontItem, alongside a single RecyclerView. The inflate methods build the view
 * tree and pass it to bind. bind does one id lookup and then either returns the binding or throws
 * a NullPointerException that names the missing id.
 */
package com.syvavan.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.photoedit.R;

public final class FragmentFontlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout flFontItem;

  @NonNull
  public final RecyclerView recyclerViewFont;

  private FragmentFontlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flFontItem, @NonNull RecyclerView recyclerViewFont) {
    this.rootView = rootView;
    this.flFontItem = flFontItem;
    this.recyclerViewFont = recyclerViewFont;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFontlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFontlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens after inflation, so bind receives
    // the layout root.
    View root = inflater.inflate(R.layout.fragment_fontlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontlistBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Casting the root to ConstraintLayout throws ClassCastException for a root of any other
      // type, before any lookup runs.
      ConstraintLayout flFontItem = (ConstraintLayout) rootView;

      id = R.id.recyclerViewFont;
      RecyclerView recyclerViewFont = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFont == null) {
        break missingId;
      }

      // recyclerViewFont is known to be non-null at this point, so both public fields of the
      // binding hold views.
      return new FragmentFontlistBinding((ConstraintLayout) rootView, flFontItem,
          recyclerViewFont);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

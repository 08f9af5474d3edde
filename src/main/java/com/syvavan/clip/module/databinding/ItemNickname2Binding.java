/*
 * Exposes the item_nickname2 layout as a FrameLayout root with a RoundedLinearLayout and a
 * nickname label. inflate creates the layout and routes through bind, which also accepts a root
 * made elsewhere. bind looks up llChoseRole before tvNickname and throws on the first one missing,
 * so both fields are non-null in any returned binding.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.view.RoundedLinearLayout;

/**
 * Adds the RoundedLinearLayout child to the single nickname label that the item_nickname binding
 * holds.
 */
public final class ItemNickname2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedLinearLayout llChoseRole;

  @NonNull
  public final TextView tvNickname;

  private ItemNickname2Binding(@NonNull FrameLayout rootView,
      @NonNull RoundedLinearLayout llChoseRole, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.llChoseRole = llChoseRole;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNickname2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNickname2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_nickname2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNickname2Binding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    // If llChoseRole is missing, the exception names it even when tvNickname is also missing,
    // because lookups stop at the first null.
    missingId: {
      id = R.id.llChoseRole;
      RoundedLinearLayout llChoseRole = ViewBindings.findChildViewById(rootView, id);
      if (llChoseRole == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new ItemNickname2Binding((FrameLayout) rootView, llChoseRole, tvNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

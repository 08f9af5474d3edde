/*
 * Binds the more-colours dialog layout to typed fields: a LinearLayout root with a close area, a
 * colour RecyclerView, a title TextView and an inner LinearLayout. bind resolves the four children
 * by id in a fixed order. It throws with the resource name of the first one missing. inflate
 * builds the tree and delegates to bind.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

/**
 * 更多颜色
 */
public final class DialogColorAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is typed as a FrameLayout despite its img prefix. Code using it gets FrameLayout
   * methods, not ImageView ones.
   */
  @NonNull
  public final FrameLayout imgDialogClose;

  @NonNull
  public final RecyclerView recyclerViewColorAll;

  @NonNull
  public final TextView textTitle;

  /**
   * Unlike the root fields in the other bindings, this comes from a real id lookup (view_root). It
   * is therefore a descendant of the root, not the LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout viewRoot;

  private DialogColorAllBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout imgDialogClose, @NonNull RecyclerView recyclerViewColorAll,
      @NonNull TextView textTitle, @NonNull LinearLayout viewRoot) {
    this.rootView = rootView;
    this.imgDialogClose = imgDialogClose;
    this.recyclerViewColorAll = recyclerViewColorAll;
    this.textTitle = textTitle;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorAllBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root gets no container-derived layout params until someone adds it
    // to a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_color_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout ids are snake_case while the fields are camelCase, so renaming an id means
      // changing both the R.id constant here and the field it fills.
      id = R.id.img_dialog_close;
      FrameLayout imgDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogClose == null) {
        break missingId;
      }

      id = R.id.recyclerView_color_all;
      RecyclerView recyclerViewColorAll = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewColorAll == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_root;
      LinearLayout viewRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed. A root that is not a LinearLayout
      // fails here with ClassCastException, not with the missing-view error.
      return new DialogColorAllBinding((LinearLayout) rootView, imgDialogClose,
          recyclerViewColorAll, textTitle, viewRoot);
    }
    // Example: with the title present but view_root absent, id is R.id.view_root and the exception
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

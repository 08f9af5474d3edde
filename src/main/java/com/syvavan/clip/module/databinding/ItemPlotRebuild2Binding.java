/*
 * Binds the item_plot_rebuild2 layout: a ConstraintLayout root holding two ImageViews, a
 * TimelineImgView, a TextView and a plain selection View. Both inflate overloads inflate the
 * layout unattached and pass the root to bind. bind resolves the five children in a fixed order
 * and throws a NullPointerException naming the first id it cannot find. The root is exposed
 * through getRoot and again as itemRoot, and both are the same object.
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
import com.syvavan.clip.module.view.TimelineImgView;

public final class ItemPlotRebuild2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root once for both slots.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView ivEditIcon;

  @NonNull
  public final ImageView ivReplaceIcon;

  /**
   * Assigned from an untyped lookup, so the layout must declare a TimelineImgView, or a subclass,
   * under this id, or bind throws ClassCastException.
   */
  @NonNull
  public final TimelineImgView ivWorkIcon;

  @NonNull
  public final TextView tvWorkText;

  /**
   * Plain View, so any view class with the view_select id satisfies bind.
   */
  @NonNull
  public final View viewSelect;

  private ItemPlotRebuild2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRoot, @NonNull ImageView ivEditIcon,
      @NonNull ImageView ivReplaceIcon, @NonNull TimelineImgView ivWorkIcon,
      @NonNull TextView tvWorkText, @NonNull View viewSelect) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivEditIcon = ivEditIcon;
    this.ivReplaceIcon = ivReplaceIcon;
    this.ivWorkIcon = ivWorkIcon;
    this.tvWorkText = tvWorkText;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlotRebuild2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlotRebuild2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off so that root is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_plot_rebuild2, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlotRebuild2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast comes before the lookups, so a root of the wrong type fails with
      // ClassCastException before any child is checked.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.ivEditIcon;
      ImageView ivEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEditIcon == null) {
        break missingId;
      }

      id = R.id.ivReplaceIcon;
      ImageView ivReplaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReplaceIcon == null) {
        break missingId;
      }

      id = R.id.ivWorkIcon;
      TimelineImgView ivWorkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkIcon == null) {
        break missingId;
      }

      id = R.id.tvWorkText;
      TextView tvWorkText = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkText == null) {
        break missingId;
      }

      // The id uses an underscore while the field is camel case; renaming the id in the layout
      // requires changing this reference too.
      id = R.id.view_select;
      View viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      return new ItemPlotRebuild2Binding((ConstraintLayout) rootView, itemRoot, ivEditIcon,
          ivReplaceIcon, ivWorkIcon, tvWorkText, viewSelect);
    }
    // Example: if tvWorkText is absent, the first three lookups pass, id holds R.id.tvWorkText,
    // and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_regenerate_commentary layout, rooted in a ConstraintLayout, to a holder of
 * thirteen required descendants: a regenerate button, four ImageViews, four LinearLayouts and four
 * TextViews. Inflation always funnels through bind, which checks ids one after another and throws
 * with the resource name of the first one missing, so an instance always carries every view. The
 * root appears both as the private root behind getRoot and as the public rootView field, which
 * hold the same object.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class DialogRegenerateCommentaryBinding implements ViewBinding {
  /**
   * Same instance as the public rootView field; bind passes one view for both.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button btnRegenerate;

  @NonNull
  public final ImageView ivCancelIcon;

  @NonNull
  public final ImageView ivSelectCurrentIcon;

  @NonNull
  public final ImageView ivSelectIcon;

  @NonNull
  public final ImageView ivWarningIcon;

  @NonNull
  public final LinearLayout llSelectAll;

  @NonNull
  public final LinearLayout llSelectCurrent;

  @NonNull
  public final LinearLayout llSelectOption;

  @NonNull
  public final LinearLayout llWarning;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCurrentText;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarningText;

  /**
   * Private constructor; arguments arrive in the order bind resolved them, with root and rootView
   * both set from the bound view.
   */
  private DialogRegenerateCommentaryBinding(@NonNull ConstraintLayout root,
      @NonNull Button btnRegenerate, @NonNull ImageView ivCancelIcon,
      @NonNull ImageView ivSelectCurrentIcon, @NonNull ImageView ivSelectIcon,
      @NonNull ImageView ivWarningIcon, @NonNull LinearLayout llSelectAll,
      @NonNull LinearLayout llSelectCurrent, @NonNull LinearLayout llSelectOption,
      @NonNull LinearLayout llWarning, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvCurrentText, @NonNull TextView tvSelectAll, @NonNull TextView tvTitle,
      @NonNull TextView tvWarningText) {
    this.root = root;
    this.btnRegenerate = btnRegenerate;
    this.ivCancelIcon = ivCancelIcon;
    this.ivSelectCurrentIcon = ivSelectCurrentIcon;
    this.ivSelectIcon = ivSelectIcon;
    this.ivWarningIcon = ivWarningIcon;
    this.llSelectAll = llSelectAll;
    this.llSelectCurrent = llSelectCurrent;
    this.llSelectOption = llSelectOption;
    this.llWarning = llWarning;
    this.rootView = rootView;
    this.tvCurrentText = tvCurrentText;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
    this.tvWarningText = tvWarningText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogRegenerateCommentaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegenerateCommentaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent shape the layout params while the
    // attach step stays under attachToParent's control; that step needs parent non-null.
    View root = inflater.inflate(R.layout.dialog_regenerate_commentary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate ends in bind, so a layout lacking a required id fails at once rather than on
    // first field use.
    return bind(root);
  }

  @NonNull
  public static DialogRegenerateCommentaryBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run btnRegenerate, the four icons, the four LinearLayouts, then the four TextViews;
    // if ivWarningIcon and tvTitle are both absent, the error names ivWarningIcon, because the
    // first null ends the block.
    missingId: {
      id = R.id.btnRegenerate;
      Button btnRegenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnRegenerate == null) {
        break missingId;
      }

      id = R.id.ivCancelIcon;
      ImageView ivCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelIcon == null) {
        break missingId;
      }

      id = R.id.ivSelectCurrentIcon;
      ImageView ivSelectCurrentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectCurrentIcon == null) {
        break missingId;
      }

      id = R.id.ivSelectIcon;
      ImageView ivSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectIcon == null) {
        break missingId;
      }

      id = R.id.ivWarningIcon;
      ImageView ivWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWarningIcon == null) {
        break missingId;
      }

      id = R.id.llSelectAll;
      LinearLayout llSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAll == null) {
        break missingId;
      }

      id = R.id.llSelectCurrent;
      LinearLayout llSelectCurrent = ViewBindings.findChildViewById(rootView, id);
      if (llSelectCurrent == null) {
        break missingId;
      }

      id = R.id.llSelectOption;
      LinearLayout llSelectOption = ViewBindings.findChildViewById(rootView, id);
      if (llSelectOption == null) {
        break missingId;
      }

      id = R.id.llWarning;
      LinearLayout llWarning = ViewBindings.findChildViewById(rootView, id);
      if (llWarning == null) {
        break missingId;
      }

      // The root itself, not a lookup: a root that is not a ConstraintLayout throws
      // ClassCastException here, after nine checks passed and before the four TextViews are
      // checked.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.tvCurrentText;
      TextView tvCurrentText = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentText == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWarningText;
      TextView tvWarningText = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view; root is cast again, matching
      // rootView2.
      return new DialogRegenerateCommentaryBinding((ConstraintLayout) rootView, btnRegenerate,
          ivCancelIcon, ivSelectCurrentIcon, ivSelectIcon, ivWarningIcon, llSelectAll,
          llSelectCurrent, llSelectOption, llWarning, rootView2, tvCurrentText, tvSelectAll, tvTitle,
          tvWarningText);
    }
    // The message uses getResourceName's package:type/entry form, so a missing tvTitle shows up as
    // a name ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the ConstraintLayout root and fifteen child views of one inflated
 * layout, so callers reach each view without their own lookups. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up every child by id in a fixed order and builds
 * the binding only when all fifteen are found. If any is absent it stops at the first missing one
 * and throws a NullPointerException naming that id. Every field is final and set once, so an
 * instance always describes the same view tree.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.ui.subtitleremoval.DraggableLineView;
import com.syvavan.clip.module.view.timelineEditor.NvsTimelineEditor;

public final class FragmentSubtitleRemoveBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which gives callers the root typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clControlArea;

  @NonNull
  public final ConstraintLayout clPlayControl;

  @NonNull
  public final DraggableLineView draggableLine;

  @NonNull
  public final FrameLayout flThumb;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final NvsTimelineEditor ivThumbnail;

  @NonNull
  public final LinearLayout llTimeGroup;

  @NonNull
  public final SeekBar seekBarFeather;

  @NonNull
  public final SeekBar seekBarStrength;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFeatherValue;

  @NonNull
  public final TextView tvStrengthValue;

  @NonNull
  public final TextView tvTimeDivider;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * found; each field therefore holds a non-null view from the same tree as rootView.
   */
  private FragmentSubtitleRemoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clControlArea, @NonNull ConstraintLayout clPlayControl,
      @NonNull DraggableLineView draggableLine, @NonNull FrameLayout flThumb,
      @NonNull ImageView ivPlay, @NonNull NvsTimelineEditor ivThumbnail,
      @NonNull LinearLayout llTimeGroup, @NonNull SeekBar seekBarFeather,
      @NonNull SeekBar seekBarStrength, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvDuration, @NonNull TextView tvFeatherValue,
      @NonNull TextView tvStrengthValue, @NonNull TextView tvTimeDivider, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.clControlArea = clControlArea;
    this.clPlayControl = clPlayControl;
    this.draggableLine = draggableLine;
    this.flThumb = flThumb;
    this.ivPlay = ivPlay;
    this.ivThumbnail = ivThumbnail;
    this.llTimeGroup = llTimeGroup;
    this.seekBarFeather = seekBarFeather;
    this.seekBarStrength = seekBarStrength;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDuration = tvDuration;
    this.tvFeatherValue = tvFeatherValue;
    this.tvStrengthValue = tvStrengthValue;
    this.tvTimeDivider = tvTimeDivider;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentSubtitleRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root is not attached anywhere and gets no layout params from
    // a parent; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubtitleRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than the parent, which
    // is what bind needs; a non-null parent still supplies layout params, and attaching is done by
    // the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_subtitle_remove, parent, false);
    // A true attachToParent requires a non-null parent; the root is appended as the parent's last
    // child before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubtitleRemoveBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up, so after a break it is the id of the
    // first view not found.
    int id;
    // Every failed lookup breaks out of this labelled block to the shared error path below; the
    // block can only end normally through its return, so the code after it runs only on failure.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss: if draggableLine is absent, id
      // still equals R.id.draggableLine when the break happens, the message names that id, and
      // flThumb through tvTip are never searched.
      id = R.id.clControlArea;
      LinearLayout clControlArea = ViewBindings.findChildViewById(rootView, id);
      if (clControlArea == null) {
        break missingId;
      }

      id = R.id.clPlayControl;
      ConstraintLayout clPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (clPlayControl == null) {
        break missingId;
      }

      id = R.id.draggableLine;
      DraggableLineView draggableLine = ViewBindings.findChildViewById(rootView, id);
      if (draggableLine == null) {
        break missingId;
      }

      id = R.id.flThumb;
      FrameLayout flThumb = ViewBindings.findChildViewById(rootView, id);
      if (flThumb == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      NvsTimelineEditor ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.llTimeGroup;
      LinearLayout llTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (llTimeGroup == null) {
        break missingId;
      }

      id = R.id.seekBarFeather;
      SeekBar seekBarFeather = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFeather == null) {
        break missingId;
      }

      id = R.id.seekBarStrength;
      SeekBar seekBarStrength = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStrength == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvFeatherValue;
      TextView tvFeatherValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatherValue == null) {
        break missingId;
      }

      id = R.id.tvStrengthValue;
      TextView tvStrengthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStrengthValue == null) {
        break missingId;
      }

      id = R.id.tvTimeDivider;
      TextView tvTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDivider == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups succeed, so a root of another type with
      // every child present fails here with ClassCastException rather than with the missing-view
      // message.
      return new FragmentSubtitleRemoveBinding((ConstraintLayout) rootView, clControlArea,
          clPlayControl, draggableLine, flThumb, ivPlay, ivThumbnail, llTimeGroup, seekBarFeather,
          seekBarStrength, tvCurrentTime, tvDuration, tvFeatherValue, tvStrengthValue, tvTimeDivider,
          tvTip);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the thrown
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

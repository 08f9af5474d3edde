/*
 * Binds the character voice setting dialog's layout to typed view fields, so callers read
 * ready-made references instead of searching the view tree themselves. inflate builds the view
 * tree from the layout resource and passes it to bind. bind looks up each required child by id and
 * hands the set to the private constructor. Each reference is resolved once, when bind runs. If a
 * child is missing, bind throws instead of returning a partial binding. The root must be a
 * ConstraintLayout, or the cast in bind throws ClassCastException.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.view.SpeedSeekBar;

/**
 * 角色配音设置弹窗
 */
public final class DialogCharacterVoiceSettingBinding implements ViewBinding {
  /**
   * This is the same object that clRoot holds, and getRoot returns it as the binding's root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * bind does not look this view up by id. It fills the field by casting the root view itself, so
   * clRoot and getRoot() refer to one layout.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivCancelIcon;

  @NonNull
  public final RecyclerView rvVoiceRoleSelection;

  /**
   * The field is typed as SpeedSeekBar. The generic lookup in bind assigns into that type, so a
   * view of another class at this id fails with ClassCastException.
   */
  @NonNull
  public final SpeedSeekBar seekBarSpeed;

  @NonNull
  public final SeekBar seekBarVolume;

  @NonNull
  public final TextView tvSpeedLabel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvVolumeLabel;

  private DialogCharacterVoiceSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ConstraintLayout clRoot, @NonNull ImageView ivCancelIcon,
      @NonNull RecyclerView rvVoiceRoleSelection, @NonNull SpeedSeekBar seekBarSpeed,
      @NonNull SeekBar seekBarVolume, @NonNull TextView tvSpeedLabel, @NonNull TextView tvTitle,
      @NonNull TextView tvVolume, @NonNull TextView tvVolumeLabel) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clRoot = clRoot;
    this.ivCancelIcon = ivCancelIcon;
    this.rvVoiceRoleSelection = rvVoiceRoleSelection;
    this.seekBarSpeed = seekBarSpeed;
    this.seekBarVolume = seekBarVolume;
    this.tvSpeedLabel = tvSpeedLabel;
    this.tvTitle = tvTitle;
    this.tvVolume = tvVolume;
    this.tvVolumeLabel = tvVolumeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCharacterVoiceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so its layout_
    // attributes take effect only once a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCharacterVoiceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from the parent's type
    // while leaving the adding to the next step. attachToParent true with a null parent fails at
    // parent.addView.
    View root = inflater.inflate(R.layout.dialog_character_voice_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCharacterVoiceSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure exit. Each step writes the id it is about to look up
    // into id before the lookup, so a break leaves id naming the first missing view, and only that
    // view is reported.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The root is cast here, after btnConfirm's check. A root that is not a ConstraintLayout
      // throws ClassCastException only when btnConfirm was found; otherwise the missing-view path
      // runs first.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ivCancelIcon;
      ImageView ivCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelIcon == null) {
        break missingId;
      }

      id = R.id.rvVoiceRoleSelection;
      RecyclerView rvVoiceRoleSelection = ViewBindings.findChildViewById(rootView, id);
      if (rvVoiceRoleSelection == null) {
        break missingId;
      }

      id = R.id.seekBarSpeed;
      SpeedSeekBar seekBarSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSpeed == null) {
        break missingId;
      }

      id = R.id.seekBarVolume;
      SeekBar seekBarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolume == null) {
        break missingId;
      }

      id = R.id.tvSpeedLabel;
      TextView tvSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVolume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.tvVolumeLabel;
      TextView tvVolumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeLabel == null) {
        break missingId;
      }

      // One object goes in twice: once cast inline for the private rootView, and once as clRoot.
      // All nine looked-up children are non-null by this point.
      return new DialogCharacterVoiceSettingBinding((ConstraintLayout) rootView, btnConfirm,
          clRoot, ivCancelIcon, rvVoiceRoleSelection, seekBarSpeed, seekBarVolume, tvSpeedLabel,
          tvTitle, tvVolume, tvVolumeLabel);
    }
    // getResourceName turns the integer id into a readable name of the form package:id/entry. For
    // example, a missing tvTitle produces a message ending in id/tvTitle rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so the compiler does not force callers to handle a layout
    // that lacks one of these ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

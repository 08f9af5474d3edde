/*
 * Binds the fragment_sticker_search layout, exposing a search box, a keyword field, a search icon
 * and a sticker list, plus the root a second time under its own field. bind looks up the four
 * children in a fixed order and throws, naming the first absent one. The root field needs no
 * lookup. Every reference is final and set once by the private constructor.
 */
package com.syvavan.clip.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.clip.module.R;

public final class FragmentStickerSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSearchBox;

  /**
   * Same object as rootView: bind fills it from the root view itself, so it is reachable through
   * this field as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout clStickerSearchRoot;

  @NonNull
  public final EditText etSearchKeyword;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView recyclerViewSticker;

  private FragmentStickerSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearchBox, @NonNull ConstraintLayout clStickerSearchRoot,
      @NonNull EditText etSearchKeyword, @NonNull ImageView ivSearch,
      @NonNull RecyclerView recyclerViewSticker) {
    this.rootView = rootView;
    this.clSearchBox = clSearchBox;
    this.clStickerSearchRoot = clStickerSearchRoot;
    this.etSearchKeyword = etSearchKeyword;
    this.ivSearch = ivSearch;
    this.recyclerViewSticker = recyclerViewSticker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sticker_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerSearchBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clSearchBox;
      ConstraintLayout clSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (clSearchBox == null) {
        break missingId;
      }

      // The root is this view, so it is taken by a cast rather than searched for among the
      // children and can never be reported missing. id is not updated, and a root that is not a
      // ConstraintLayout throws ClassCastException here, before the later lookups run.
      ConstraintLayout clStickerSearchRoot = (ConstraintLayout) rootView;

      id = R.id.etSearchKeyword;
      // The assignment casts to EditText, so an element with this id of another type throws
      // ClassCastException instead of being named as missing.
      EditText etSearchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etSearchKeyword == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.recyclerViewSticker;
      RecyclerView recyclerViewSticker = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSticker == null) {
        break missingId;
      }

      return new FragmentStickerSearchBinding((ConstraintLayout) rootView, clSearchBox,
          clStickerSearchRoot, etSearchKeyword, ivSearch, recyclerViewSticker);
    }
    // For example, if ivSearch is absent, id was last set to R.id.ivSearch, and the message ends
    // in id/ivSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

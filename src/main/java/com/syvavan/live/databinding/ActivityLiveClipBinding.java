/*
 * Gives one screen layout's views typed final fields, so callers reach them without doing their
 * own lookups. Callers either inflate the layout through an inflate method or hand an inflated
 * tree to bind. Both paths end in bind, which looks up nineteen child views by id and stops at the
 * first one it cannot find. Otherwise it builds the binding through the private constructor. The
 * fields never change after construction, so a binding stays tied to the tree it was built from.
 */
package com.syvavan.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.live.R;
import com.syvavan.live.widget.TimelineView;

public final class ActivityLiveClipBinding implements ViewBinding {
    /**
     * Every public field is non-null once bind returns, because bind throws before construction if
     * any lookup comes back null.
     */
    public final Button btnGenerateClip;
    public final ImageView btnZoomIn;
    public final CheckBox cbSubtitle;
    public final ConstraintLayout clBottomControls;
    public final ConstraintLayout clClipListContainer;
    public final ConstraintLayout clTopBar;
    public final HorizontalScrollView hsvTimeline;
    public final ImageView ivBack;
    public final ProgressBar ivPlayLoading;
    public final ImageView ivPlayState;
    public final LinearLayout llViewAll;
    public final PlayerView playerView;
    public final RecyclerView rvClipList;
    public final TimelineView timeline;
    public final TextView tvClipListTitle;
    public final TextView tvCurrentTime;
    public final TextView tvTitle;
    public final TextView tvTotalTime;
    public final TextView tvViewAll;

    /**
     * The same object that was passed to bind, cast to ConstraintLayout; it is reached from
     * outside only through getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; it just stores each reference in its field.
     */
    private ActivityLiveClipBinding(ConstraintLayout rootView, Button btnGenerateClip, ImageView btnZoomIn, CheckBox cbSubtitle, ConstraintLayout clBottomControls, ConstraintLayout clClipListContainer, ConstraintLayout clTopBar, HorizontalScrollView hsvTimeline, ImageView ivBack, ProgressBar ivPlayLoading, ImageView ivPlayState, LinearLayout llViewAll, PlayerView playerView, RecyclerView rvClipList, TimelineView timeline, TextView tvClipListTitle, TextView tvCurrentTime, TextView tvTitle, TextView tvTotalTime, TextView tvViewAll) {
        this.rootView = rootView;
        this.btnGenerateClip = btnGenerateClip;
        this.btnZoomIn = btnZoomIn;
        this.cbSubtitle = cbSubtitle;
        this.clBottomControls = clBottomControls;
        this.clClipListContainer = clClipListContainer;
        this.clTopBar = clTopBar;
        this.hsvTimeline = hsvTimeline;
        this.ivBack = ivBack;
        this.ivPlayLoading = ivPlayLoading;
        this.ivPlayState = ivPlayState;
        this.llViewAll = llViewAll;
        this.playerView = playerView;
        this.rvClipList = rvClipList;
        this.timeline = timeline;
        this.tvClipListTitle = tvClipListTitle;
        this.tvCurrentTime = tvCurrentTime;
        this.tvTitle = tvTitle;
        this.tvTotalTime = tvTotalTime;
        this.tvViewAll = tvViewAll;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root with its
     * layout type and need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; without a parent, the root's layout_ attributes
     * cannot become LayoutParams, so whoever later adds the root supplies them.
     */
    public static ActivityLiveClipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because addView is called
     * on it directly; when false, parent may be null and only shapes the root's LayoutParams.
     */
    public static ActivityLiveClipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and attaching by hand below makes the inflater return the layout's
        // own root rather than the parent, and bind needs that root as its starting point.
        View root = inflater.inflate(R.layout.activity_live_clip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the required ids in field order and returns a binding only if all nineteen are found
     * under rootView. On the first miss it turns that id into its resource name and throws. A
     * layout that loses one of these ids therefore fails at bind time, not later at the first use
     * of a field.
     */
    public static ActivityLiveClipBinding bind(View rootView) {
        // Set before each lookup, so when control leaves the block it holds the id of the view
        // that was not found.
        int id;
        // Success returns from deep inside the nested checks, so reaching the end of this labeled
        // block means some lookup returned null. Java keeps label names apart from variable names,
        // so the string declared below may reuse the same name.
        missingId:
        {
            id = R.id.btnGenerateClip;
            // The generic lookup casts the found view to the declared type. An id that sits on a
            // different view class therefore fails with ClassCastException instead of the
            // missing-view message.
            Button btnGenerateClip = ViewBindings.findChildViewById(rootView, id);
            if (btnGenerateClip != null) {
                id = R.id.btnZoomIn;
                ImageView btnZoomIn = ViewBindings.findChildViewById(rootView, id);
                if (btnZoomIn != null) {
                    id = R.id.cbSubtitle;
                    CheckBox cbSubtitle = ViewBindings.findChildViewById(rootView, id);
                    if (cbSubtitle != null) {
                        id = R.id.clBottomControls;
                        ConstraintLayout clBottomControls = ViewBindings.findChildViewById(rootView, id);
                        if (clBottomControls != null) {
                            id = R.id.clClipListContainer;
                            ConstraintLayout clClipListContainer = ViewBindings.findChildViewById(rootView, id);
                            if (clClipListContainer != null) {
                                id = R.id.clTopBar;
                                ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
                                if (clTopBar != null) {
                                    id = R.id.hsvTimeline;
                                    HorizontalScrollView hsvTimeline = ViewBindings.findChildViewById(rootView, id);
                                    if (hsvTimeline != null) {
                                        id = R.id.ivBack;
                                        ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
                                        if (ivBack != null) {
                                            id = R.id.ivPlayLoading;
                                            ProgressBar ivPlayLoading = ViewBindings.findChildViewById(rootView, id);
                                            // Example: if the layout lacks ivPlayLoading, the
                                            // first eight lookups succeed and id is left as
                                            // R.id.ivPlayLoading. This check then fails, and the
                                            // exception message names that resource.
                                            if (ivPlayLoading != null) {
                                                id = R.id.ivPlayState;
                                                ImageView ivPlayState = ViewBindings.findChildViewById(rootView, id);
                                                if (ivPlayState != null) {
                                                    id = R.id.llViewAll;
                                                    LinearLayout llViewAll = ViewBindings.findChildViewById(rootView, id);
                                                    if (llViewAll != null) {
                                                        id = R.id.playerView;
                                                        PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
                                                        if (playerView != null) {
                                                            id = R.id.rvClipList;
                                                            RecyclerView rvClipList = ViewBindings.findChildViewById(rootView, id);
                                                            if (rvClipList != null) {
                                                                id = R.id.timeline;
                                                                TimelineView timeline = ViewBindings.findChildViewById(rootView, id);
                                                                if (timeline != null) {
                                                                    id = R.id.tvClipListTitle;
                                                                    TextView tvClipListTitle = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvClipListTitle != null) {
                                                                        id = R.id.tvCurrentTime;
                                                                        TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvCurrentTime != null) {
                                                                            id = R.id.tvTitle;
                                                                            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvTitle != null) {
                                                                                id = R.id.tvTotalTime;
                                                                                TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvTotalTime != null) {
                                                                                    id = R.id.tvViewAll;
                                                                                    TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvViewAll != null) {
                                                                                        // The cast assumes the layout root is a
                                                                                        // ConstraintLayout; any other root type makes bind
                                                                                        // throw ClassCastException even after every child
                                                                                        // was found.
                                                                                        return new ActivityLiveClipBinding((ConstraintLayout) rootView, btnGenerateClip, btnZoomIn, cbSubtitle, clBottomControls, clClipListContainer, clTopBar, hsvTimeline, ivBack, ivPlayLoading, ivPlayState, llViewAll, playerView, rvClipList, timeline, tvClipListTitle, tvCurrentTime, tvTitle, tvTotalTime, tvViewAll);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null, since full success returns above; breaking
            // out drops to the error path below.
            break missingId;
        }
        // getResourceName gives the name in package:type/entry form, so the message identifies
        // exactly which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

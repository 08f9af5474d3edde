/*
 * Binds the sixteen views of a dialog layout to typed final fields. Either inflate method inflates
 * the layout without attaching it, optionally adds it to a parent, and then calls bind. bind looks
 * each id up in a fixed order, records the id it is about to try, and throws at the first absent
 * one. Only when all lookups succeed does the private constructor run, so a returned binding has
 * every field filled and keeps them for its lifetime.
 */
package com.syvavan.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavan.live.R;

public final class DialogGenerateClipsBinding implements ViewBinding {
    /**
     * Typed as TextView, not Button, so only TextView methods are reachable through this field.
     */
    public final TextView btnDedup;
    public final TextView btnLive;
    public final ConstraintLayout cardDedup;
    public final ConstraintLayout cardLive;
    public final ImageView ivClose;
    public final ImageView ivDedup;
    public final ImageView ivLive;
    public final RelativeLayout layoutTitle;
    /**
     * A ConstraintLayout distinct from the private rootView field below; it must be found among
     * the root's children.
     */
    public final ConstraintLayout rootContainer;
    public final Space spaceBetweenCards;
    public final TextView tagRecommend;
    public final TextView tvDedupSub;
    public final TextView tvDedupTitle;
    public final TextView tvLiveSub;
    public final TextView tvLiveTitle;
    public final TextView tvTitle;

    /**
     * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Only bind calls this, after each argument has passed its null check; it performs no checks
     * of its own.
     */
    private DialogGenerateClipsBinding(ConstraintLayout rootView, TextView btnDedup, TextView btnLive, ConstraintLayout cardDedup, ConstraintLayout cardLive, ImageView ivClose, ImageView ivDedup, ImageView ivLive, RelativeLayout layoutTitle, ConstraintLayout rootContainer, Space spaceBetweenCards, TextView tagRecommend, TextView tvDedupSub, TextView tvDedupTitle, TextView tvLiveSub, TextView tvLiveTitle, TextView tvTitle) {
        this.rootView = rootView;
        this.btnDedup = btnDedup;
        this.btnLive = btnLive;
        this.cardDedup = cardDedup;
        this.cardLive = cardLive;
        this.ivClose = ivClose;
        this.ivDedup = ivDedup;
        this.ivLive = ivLive;
        this.layoutTitle = layoutTitle;
        this.rootContainer = rootContainer;
        this.spaceBetweenCards = spaceBetweenCards;
        this.tagRecommend = tagRecommend;
        this.tvDedupSub = tvDedupSub;
        this.tvDedupTitle = tvDedupTitle;
        this.tvLiveSub = tvLiveSub;
        this.tvLiveTitle = tvLiveTitle;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the stored root typed as ConstraintLayout rather than the View that ViewBinding
     * declares.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the XML root's layout_ attributes are not turned into
     * LayoutParams until someone adds the root to a parent.
     */
    public static DialogGenerateClipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, since addView is called on it; when
     * false, parent only supplies LayoutParams for the root.
     */
    public static DialogGenerateClipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's root rather than
        // parent, which is the view bind must start from.
        View root = inflater.inflate(R.layout.dialog_generate_clips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Tries btnDedup first and tvTitle last. It returns a binding only if all sixteen ids resolve,
     * and otherwise throws, naming the first id that failed.
     */
    public static DialogGenerateClipsBinding bind(View rootView) {
        // Holds the id being looked up, so after a failed check it still names the missing view
        // for the error message.
        int id;
        // Any null result skips the nested return and falls to the end of this labeled block,
        // which leads to the error path.
        missingId:
        {
            // The lookup's generic return is cast to TextView at this assignment, so a view of
            // another class under this id throws ClassCastException here.
            id = R.id.btnDedup;
            TextView btnDedup = ViewBindings.findChildViewById(rootView, id);
            if (btnDedup != null) {
                id = R.id.btnLive;
                TextView btnLive = ViewBindings.findChildViewById(rootView, id);
                if (btnLive != null) {
                    id = R.id.cardDedup;
                    ConstraintLayout cardDedup = ViewBindings.findChildViewById(rootView, id);
                    if (cardDedup != null) {
                        id = R.id.cardLive;
                        ConstraintLayout cardLive = ViewBindings.findChildViewById(rootView, id);
                        if (cardLive != null) {
                            id = R.id.ivClose;
                            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
                            if (ivClose != null) {
                                id = R.id.ivDedup;
                                ImageView ivDedup = ViewBindings.findChildViewById(rootView, id);
                                if (ivDedup != null) {
                                    id = R.id.ivLive;
                                    ImageView ivLive = ViewBindings.findChildViewById(rootView, id);
                                    if (ivLive != null) {
                                        id = R.id.layoutTitle;
                                        RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
                                        if (layoutTitle != null) {
                                            id = R.id.rootContainer;
                                            // The lookup skips rootView itself and searches only
                                            // its children. This id must therefore sit on a
                                            // descendant; if only the root carried it, the check
                                            // would fail as missing.
                                            ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
                                            if (rootContainer != null) {
                                                id = R.id.spaceBetweenCards;
                                                Space spaceBetweenCards = ViewBindings.findChildViewById(rootView, id);
                                                if (spaceBetweenCards != null) {
                                                    id = R.id.tagRecommend;
                                                    TextView tagRecommend = ViewBindings.findChildViewById(rootView, id);
                                                    if (tagRecommend != null) {
                                                        id = R.id.tvDedupSub;
                                                        TextView tvDedupSub = ViewBindings.findChildViewById(rootView, id);
                                                        // Example: with tvDedupSub absent, the eleven
                                                        // earlier lookups succeed, id stays R.id.tvDedupSub,
                                                        // and the thrown message names that resource.
                                                        if (tvDedupSub != null) {
                                                            id = R.id.tvDedupTitle;
                                                            TextView tvDedupTitle = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvDedupTitle != null) {
                                                                id = R.id.tvLiveSub;
                                                                TextView tvLiveSub = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvLiveSub != null) {
                                                                    id = R.id.tvLiveTitle;
                                                                    TextView tvLiveTitle = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvLiveTitle != null) {
                                                                        id = R.id.tvTitle;
                                                                        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvTitle != null) {
                                                                            // Casting rootView assumes the layout root is a
                                                                            // ConstraintLayout; any other root class throws
                                                                            // ClassCastException here.
                                                                            return new DialogGenerateClipsBinding((ConstraintLayout) rootView, btnDedup, btnLive, cardDedup, cardLive, ivClose, ivDedup, ivLive, layoutTitle, rootContainer, spaceBetweenCards, tagRecommend, tvDedupSub, tvDedupTitle, tvLiveSub, tvLiveTitle, tvTitle);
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
            // Only reached after a failed null check; the successful path has already returned.
            break missingId;
        }
        // Converts the numeric id to its package:type/entry name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails with NullPointerException, so no binding exists for a tree that lacks a required
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

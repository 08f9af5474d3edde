/*
 * Horizontal, non-reversed LinearLayoutManager whose smoothScrollToPosition hands the scroll to a
 * CenterSmoothScroller instead of the default scroller. The static centerOffsetStart and
 * centerOffsetEnd fields are shared by every instance.
 */
package com.syvavan.clip.module.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.clip.CenterSmoothScroller;

public class CenterLayoutManager extends LinearLayoutManager {

    public static int centerOffsetStart;
    public static int centerOffsetEnd;
    public CenterLayoutManager(Context context) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
    }

     @Override
     public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                        int position) {
        // RecyclerView's smoothScrollToPosition delegates here; a fresh scroller is built per call
        // with the view's context and given its target before startSmoothScroll runs it.
        LinearSmoothScroller linearSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}

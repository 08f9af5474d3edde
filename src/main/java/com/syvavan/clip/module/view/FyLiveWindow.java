/*
 * A live window that applies the HDR display mode held in the shared ClipHolder.state.liveModel
 * when it is built. setLiveModel writes that shared value, so it must be called before a window is
 * constructed to affect that window.
 */
package com.syvavan.clip.module.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meicam.sdk.NvsLiveWindow;

import app.clip.ClipHolder;

public class FyLiveWindow extends NvsLiveWindow {
    public FyLiveWindow(Context context) {
        this(context, null);
    }

    public static void setLiveModel(int liveModel) {
        ClipHolder.state.liveModel = liveModel;
    }

    public FyLiveWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FyLiveWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHDRDisplayMode(ClipHolder.state.liveModel);
    }
}

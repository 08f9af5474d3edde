package com.syvavan.clip.module.view.timelineEditor;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A stretch of the timeline editor from inPoint to outPoint, in microseconds.
 */
public class NvsTimelineTimeSpan extends RelativeLayout {
    protected long inPoint;
    protected long outPoint;

    public NvsTimelineTimeSpan(Context context) {
        super(context);
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }
}

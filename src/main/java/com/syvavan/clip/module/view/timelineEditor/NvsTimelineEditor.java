package com.syvavan.clip.module.view.timelineEditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.meicam.sdk.NvsMultiThumbnailSequenceView;

import java.util.ArrayList;

/**
 * A thumbnail strip of the media with an overlay of time spans above it. Times are in
 * microseconds; x = padding + time × pixelPerMicrosecond. The setters only store their values:
 * setThumbnailSequences lays the strip and the overlay out with them, so callers set the scale and
 * paddings first, and add spans after.
 */
public class NvsTimelineEditor extends FrameLayout {
    public final NvsMultiThumbnailSequenceView multiThumbnailSequenceView;
    public final HorizontalScrollView timeSpanScrollView;
    public final RelativeLayout timeSpanContainer;
    public final ArrayList<NvsTimelineTimeSpan> timeSpanList = new ArrayList<>();
    public final int halfScreenWidth;
    public double pixelPerMicrosecond = 1080.0 / 15_000_000;
    /** "NvsTimelineTimeSpanExt" marks spans that stay put while the strip scrolls. */
    public String timeSpanType = "NvsTimelineTimeSpan";
    private int sequencLeftPadding;
    private int sequencRightPadding;
    private int timeSpanLeftPadding;
    private long duration;

    public NvsTimelineEditor(Context context) {
        this(context, null);
    }

    public NvsTimelineEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        halfScreenWidth = getResources().getDisplayMetrics().widthPixels / 2;
        multiThumbnailSequenceView = new NvsMultiThumbnailSequenceView(context);
        addView(multiThumbnailSequenceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        timeSpanScrollView = new HorizontalScrollView(context);
        timeSpanScrollView.setHorizontalScrollBarEnabled(false);
        timeSpanContainer = new RelativeLayout(context);
        timeSpanScrollView.addView(timeSpanContainer, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(timeSpanScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public NvsMultiThumbnailSequenceView getMultiThumbnailSequenceView() {
        return multiThumbnailSequenceView;
    }

    public void setPixelPerMicrosecond(double pixelPerMicrosecond) {
        this.pixelPerMicrosecond = pixelPerMicrosecond;
    }

    public void setSequencLeftPadding(int padding) {
        sequencLeftPadding = padding;
    }

    public void setSequencRightPadding(int padding) {
        sequencRightPadding = padding;
    }

    public void setTimeSpanLeftPadding(int padding) {
        timeSpanLeftPadding = padding;
    }

    public int getTimeSpanLeftPadding() {
        return timeSpanLeftPadding;
    }

    public void setTimeSpanType(String type) {
        timeSpanType = type;
    }

    /** Length of the media shown, in microseconds; spans end no later than this. */
    public long getDuration() {
        return duration;
    }

    /**
     * Shows the sequences over the given duration (µs) at the current scale, the strip inset by
     * the sequence paddings; the span overlay is as wide as the padded strip.
     */
    public void setThumbnailSequences(ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> sequences, long duration) {
        this.duration = duration;
        multiThumbnailSequenceView.setPixelPerMicrosecond(pixelPerMicrosecond);
        multiThumbnailSequenceView.setThumbnailSequenceDescArray(sequences);
        LayoutParams lp = (LayoutParams) multiThumbnailSequenceView.getLayoutParams();
        lp.leftMargin = sequencLeftPadding;
        lp.rightMargin = sequencRightPadding;
        multiThumbnailSequenceView.setLayoutParams(lp);
        int width = sequencLeftPadding + (int) Math.floor(duration * pixelPerMicrosecond + 0.5) + sequencRightPadding;
        timeSpanContainer.setLayoutParams(new FrameLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
    }

    /** Adds a span from inPoint to outPoint (µs) with a draggable handle at each end. */
    public NvsTimelineTimeSpanExt addTimeSpan(long inPoint, long outPoint) {
        NvsTimelineTimeSpanExt span = new NvsTimelineTimeSpanExt(getContext(), this, inPoint, outPoint);
        timeSpanContainer.addView(span);
        span.layoutSpan();
        timeSpanList.add(span);
        return span;
    }
}

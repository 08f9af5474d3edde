/*
 * Builds a trim span inside an NvsTimelineEditor. The constructor adds the views: a handle pinned
 * to each side, a hidden selection overlay of the same width over each handle, and a row of two
 * arrows beside each handle at the bottom. layoutSpan turns inPoint and outPoint into a left
 * margin and width in the editor's span container, using the editor's left padding. The static
 * move methods turn a pixel delta into microseconds, clamp the result and lay the span out again.
 * The two on...Moved methods report the current point to the matching callback, if one is set.
 */
package com.syvavan.clip.module.view.timelineEditor;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavan.clip.module.R;

import timeline.EndHandleClickForwarder;
import timeline.EndHandleTouchListener;
import timeline.ShiftLeftClickListener;
import timeline.ShiftRightClickListener;
import timeline.SpanLeftClickForwarder;
import timeline.SpanRightClickForwarder;
import timeline.StartHandleClickForwarder;
import timeline.StartHandleTouchListener;
import timeline.TimeChangeCallback;
import timeline.TimeDragCallback;
import timeline.TrimLeftStepClickListener;
import timeline.TrimRightStepClickListener;

/**
 * A trim span: dragging the left handle moves the in point, the right handle the out point, and
 * the arrows under each handle nudge it by one step (stepDuration). The in point stays within
 * 0..outPoint and the out point within inPoint..the editor's duration. The in point is reported to
 * the TimeChangeCallback and the out point to the TimeDragCallback, with true once the move ends.
 */
public class NvsTimelineTimeSpanExt extends NvsTimelineTimeSpan {
    /**
     * Source of the duration that bounds outPoint and of the left padding used in layoutSpan.
     */
    private final NvsTimelineEditor editor;
    public double pixelPerMicrosecond;
    public long stepDuration = 100_000L;
    public int stepWidth;
    public float lastRawX;
    public int originLeft;
    public int originRight;
    public final ImageView leftHandleImage;
    public final ImageView rightHandleImage;
    public final View leftSelectedView;
    public final View rightSelectedView;
    public final View spanLeftView;
    public final View startHandleView;
    public final View endHandleView;
    public final View spanRightView;
    private final int handleWidth;
    private TimeChangeCallback inPointListener;
    private TimeDragCallback outPointListener;

    public NvsTimelineTimeSpanExt(Context context, NvsTimelineEditor editor, long inPoint, long outPoint) {
        super(context);
        this.editor = editor;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
        // The scale is copied once. A later setPixelPerMicrosecond on the editor changes neither
        // this span's scale nor its stepWidth.
        pixelPerMicrosecond = editor.pixelPerMicrosecond;
        // At the default 1080 / 15 000 000 = 0.000072 px/µs, the step is 100 000 × 0.000072 = 7.2
        // px, and floor(7.7) gives 7 px.
        stepWidth = (int) Math.floor(stepDuration * pixelPerMicrosecond + 0.5);
        // 12 dp in pixels, truncated; at density 3 this is 36 px.
        handleWidth = (int) (12 * getResources().getDisplayMetrics().density);
        setBackgroundResource(R.mipmap.trimline);

        leftHandleImage = handle(R.mipmap.trimline_default_left, ALIGN_PARENT_LEFT);
        rightHandleImage = handle(R.mipmap.trimline_default_right, ALIGN_PARENT_RIGHT);
        leftSelectedView = selection(ALIGN_PARENT_LEFT);
        rightSelectedView = selection(ALIGN_PARENT_RIGHT);
        leftHandleImage.setOnTouchListener(new StartHandleTouchListener(this));
        rightHandleImage.setOnTouchListener(new EndHandleTouchListener(this));

        spanLeftView = arrow("◀", new ShiftLeftClickListener(this));
        startHandleView = arrow("▶", new ShiftRightClickListener(this));
        endHandleView = arrow("◀", new TrimLeftStepClickListener(this));
        spanRightView = arrow("▶", new TrimRightStepClickListener(this));
        // RIGHT_OF and LEFT_OF refer to the handle's id, which handle() set, so the handles must
        // be built first.
        arrows(leftHandleImage, RIGHT_OF, spanLeftView, new SpanLeftClickForwarder(this), startHandleView, new StartHandleClickForwarder(this));
        arrows(rightHandleImage, LEFT_OF, endHandleView, new EndHandleClickForwarder(this), spanRightView, new SpanRightClickForwarder(this));
    }

    private ImageView handle(int image, int side) {
        ImageView view = new ImageView(getContext());
        // A generated id is needed so the arrow rows can be positioned relative to this handle.
        view.setId(View.generateViewId());
        view.setImageResource(image);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams lp = new LayoutParams(handleWidth, LayoutParams.MATCH_PARENT);
        lp.addRule(side);
        addView(view, lp);
        return view;
    }

    private View selection(int side) {
        View view = new View(getContext());
        view.setBackgroundColor(Color.argb(96, 255, 255, 255));
        // INVISIBLE keeps the overlay in the layout but does not draw it.
        view.setVisibility(INVISIBLE);
        LayoutParams lp = new LayoutParams(handleWidth, LayoutParams.MATCH_PARENT);
        lp.addRule(side);
        addView(view, lp);
        return view;
    }

    private View arrow(String text, OnClickListener step) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(10);
        view.setOnClickListener(step);
        return view;
    }

    /** The two arrows beside a handle, each in a padded frame whose tap is passed on to it. */
    private void arrows(View handle, int rule, View first, OnClickListener firstForward, View second, OnClickListener secondForward) {
        LinearLayout row = new LinearLayout(getContext());
        // The padding widens each arrow's tap area; with a 36 px handle each side gains 12 px.
        int pad = handleWidth / 3;
        for (Object[] pair : new Object[][]{{first, firstForward}, {second, secondForward}}) {
            FrameLayout frame = new FrameLayout(getContext());
            frame.setPadding(pad, pad, pad, pad);
            frame.addView((View) pair[0], new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            frame.setOnClickListener((OnClickListener) pair[1]);
            row.addView(frame);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(rule, handle.getId());
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(row, lp);
    }

    /**
     * The two overloads differ only by callback type. Each stores one listener, and a second call
     * replaces the first.
     */
    public void setOnChangeListener(TimeChangeCallback listener) {
        inPointListener = listener;
    }

    public void setOnChangeListener(TimeDragCallback listener) {
        outPointListener = listener;
    }

    /** Places the span from x(inPoint) to x(outPoint), never narrower than its two handles. */
    void layoutSpan() {
        // Rounds half up. An inPoint of 5 000 000 µs at 0.000072 px/µs lands 360 px past the
        // padding.
        int left = editor.getTimeSpanLeftPadding() + (int) Math.floor(inPoint * pixelPerMicrosecond + 0.5);
        int width = (int) Math.floor((outPoint - inPoint) * pixelPerMicrosecond + 0.5);
        // The minimum of two handle widths keeps the handles from overlapping. A zero-length span
        // is still 72 px wide at density 3, so its drawn end can then lie past x(outPoint).
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Math.max(width, 2 * handleWidth), LayoutParams.MATCH_PARENT);
        lp.leftMargin = left;
        setLayoutParams(lp);
    }

    private static long toMicroseconds(NvsTimelineTimeSpanExt span, int dx) {
        // The inverse of the layout formula: 7 px / 0.000072 = 97 222.2, which rounds to 97 222
        // µs. Negative deltas round the same way.
        return (long) Math.floor(dx / span.pixelPerMicrosecond + 0.5);
    }

    public static int getStepWidth(NvsTimelineTimeSpanExt span) {
        return span.stepWidth;
    }

    public static void moveLeftHandle(NvsTimelineTimeSpanExt span, int dx) {
        // Example: in 1 000 000, out 2 000 000, dx +100 px gives +1 388 889 µs. min(2 388 889, 2
        // 000 000) clamps it, so the in point lands on the out point.
        span.inPoint = Math.max(0, Math.min(span.inPoint + toMicroseconds(span, dx), span.outPoint));
        span.layoutSpan();
    }

    public static void moveRightHandle(NvsTimelineTimeSpanExt span, int dx) {
        // If the editor's duration is still 0, the min gives 0 and the max then pins outPoint to
        // inPoint.
        span.outPoint = Math.max(span.inPoint, Math.min(span.outPoint + toMicroseconds(span, dx), span.editor.getDuration()));
        span.layoutSpan();
    }

    public static void onLeftHandleMoved(NvsTimelineTimeSpanExt span, boolean isEnd) {
        // isEnd is passed through unchanged; with no listener set nothing is reported.
        if (span.inPointListener != null) span.inPointListener.onTimeChanged(span.inPoint, isEnd);
    }

    public static void onRightHandleMoved(NvsTimelineTimeSpanExt span, boolean isEnd) {
        if (span.outPointListener != null) span.outPointListener.onTimeDragged(span.outPoint, isEnd);
    }
}

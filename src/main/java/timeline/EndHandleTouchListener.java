/*
 * Drives dragging of the span's right trim handle. On press it highlights the right side, records
 * the span's left and right edges and the touch x. Each move shifts the right handle by the
 * rounded change in x and reports a non-final move. On release it reports a final move and lets
 * the parent intercept touches again.
 */
package timeline;

import android.view.MotionEvent;
import android.view.View;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.view.timelineEditor.NvsTimelineTimeSpanExt;

public final class EndHandleTouchListener implements View.OnTouchListener {
    public final NvsTimelineTimeSpanExt timeSpanExt;

    public EndHandleTouchListener(NvsTimelineTimeSpanExt timeSpanExt) {
        this.timeSpanExt = timeSpanExt;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        NvsTimelineTimeSpanExt timeSpanExt = this.timeSpanExt;
        // Recomputed on every event as step duration times pixels per microsecond, rounded half
        // up, e.g. 100000 at 0.0005 gives 50 pixels.
        timeSpanExt.stepWidth = (int) Math.floor((timeSpanExt.stepDuration * timeSpanExt.pixelPerMicrosecond) + 0.5d);
        int action = motionEvent.getAction();
        if (action == 0) {
            // Keeps the parent from taking over the gesture, for example as a scroll, while the
            // handle is dragged.
            timeSpanExt.getParent().requestDisallowInterceptTouchEvent(true);
            timeSpanExt.leftSelectedView.setVisibility(View.INVISIBLE);
            timeSpanExt.rightSelectedView.setVisibility(View.VISIBLE);
            timeSpanExt.leftHandleImage.setImageResource(R.mipmap.trimline_default_left);
            timeSpanExt.rightHandleImage.setImageResource(R.mipmap.trimline_select_right);
            timeSpanExt.originLeft = timeSpanExt.getLeft();
            timeSpanExt.originRight = timeSpanExt.getRight();
            timeSpanExt.lastRawX = (float) ((int) motionEvent.getRawX());
        } else if (action != 1) {
            if (action == 2) {
                timeSpanExt.getParent().requestDisallowInterceptTouchEvent(true);
                // Raw x is cut to whole pixels, and lastRawX takes the new position, so each move
                // is measured from the previous event.
                float rawX = (float) ((int) motionEvent.getRawX());
                int offset = (int) Math.floor(rawX - timeSpanExt.lastRawX + 0.5);
                timeSpanExt.lastRawX = rawX;
                NvsTimelineTimeSpanExt.moveRightHandle(timeSpanExt, offset);
                NvsTimelineTimeSpanExt.onRightHandleMoved(timeSpanExt, false);
            }
        } else {
            timeSpanExt.getParent().requestDisallowInterceptTouchEvent(false);
            NvsTimelineTimeSpanExt.onRightHandleMoved(timeSpanExt, true);
        }
        return true;
    }
}

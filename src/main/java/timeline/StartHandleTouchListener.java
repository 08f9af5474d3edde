/*
 * Drives dragging of the span's left trim handle. On press it highlights the left side, records
 * the span's left and right edges and the touch x. Each move shifts the left handle by the rounded
 * change in x and reports a non-final move. On release it reports a final move and lets the parent
 * intercept touches again.
 */
package timeline;

import android.view.MotionEvent;
import android.view.View;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.view.timelineEditor.NvsTimelineTimeSpanExt;

public final class StartHandleTouchListener implements View.OnTouchListener {
    public final NvsTimelineTimeSpanExt timeSpanExt;

    public StartHandleTouchListener(NvsTimelineTimeSpanExt timeSpanExt) {
        this.timeSpanExt = timeSpanExt;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        NvsTimelineTimeSpanExt timeSpanExt = this.timeSpanExt;
        // Step duration times pixels per microsecond, rounded half up and recomputed on each
        // event, e.g. 100000 at 0.0005 gives 50 pixels.
        timeSpanExt.stepWidth = (int) Math.floor((timeSpanExt.stepDuration * timeSpanExt.pixelPerMicrosecond) + 0.5d);
        int action = motionEvent.getAction();
        // Press: the left side is shown as selected and the right as default, the reverse of the
        // end handle listener.
        if (action == 0) {
            timeSpanExt.getParent().requestDisallowInterceptTouchEvent(true);
            timeSpanExt.leftSelectedView.setVisibility(View.VISIBLE);
            timeSpanExt.rightSelectedView.setVisibility(View.INVISIBLE);
            timeSpanExt.leftHandleImage.setImageResource(R.mipmap.trimline_select_left);
            timeSpanExt.rightHandleImage.setImageResource(R.mipmap.trimline_default_right);
            timeSpanExt.originLeft = timeSpanExt.getLeft();
            timeSpanExt.originRight = timeSpanExt.getRight();
            timeSpanExt.lastRawX = (float) ((int) motionEvent.getRawX());
        } else if (action != 1) {
            if (action == 2) {
                timeSpanExt.getParent().requestDisallowInterceptTouchEvent(true);
                // Raw x keeps its fraction here, unlike the end handle listener, which cuts it to
                // whole pixels.
                float rawX = motionEvent.getRawX();
                // The offset is the rounded delta since the last applied position. Advancing
                // lastRawX by the offset keeps the unapplied fraction for the next event.
                int offset = (int) Math.floor(rawX - timeSpanExt.lastRawX + 0.5);
                // E.g. lastRawX 100 and rawX 102.6 give offset 3 and lastRawX 103; a next rawX of
                // 103.4 gives offset 0, so lastRawX stays 103.
                timeSpanExt.lastRawX += offset;
                NvsTimelineTimeSpanExt.moveLeftHandle(timeSpanExt, offset);
                NvsTimelineTimeSpanExt.onLeftHandleMoved(timeSpanExt, false);
            }
        } else {
            // Release: the parent may intercept touches again, and true marks the move as final.
            timeSpanExt.getParent().requestDisallowInterceptTouchEvent(false);
            NvsTimelineTimeSpanExt.onLeftHandleMoved(timeSpanExt, true);
        }
        return true;
    }
}

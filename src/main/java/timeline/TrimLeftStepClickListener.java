/*
 * Moves the span's right handle one step width to the left and reports it as a final move.
 */
package timeline;

import android.view.View;

import com.syvavan.clip.module.view.timelineEditor.NvsTimelineTimeSpanExt;

public final class TrimLeftStepClickListener implements View.OnClickListener {
    public final NvsTimelineTimeSpanExt timeSpanExt;

    public TrimLeftStepClickListener(NvsTimelineTimeSpanExt timeSpanExt) {
        this.timeSpanExt = timeSpanExt;
    }

    @Override
    public final void onClick(View view) {
        // The negated step width moves leftward; true marks the move as final, as a touch release
        // does.
        NvsTimelineTimeSpanExt.moveRightHandle(this.timeSpanExt, -NvsTimelineTimeSpanExt.getStepWidth(this.timeSpanExt));
        NvsTimelineTimeSpanExt.onRightHandleMoved(this.timeSpanExt, true);
    }
}

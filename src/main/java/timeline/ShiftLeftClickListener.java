/*
 * Moves the span's left handle one step width to the left and reports it as a final move.
 */
package timeline;

import android.view.View;

import com.syvavan.clip.module.view.timelineEditor.NvsTimelineTimeSpanExt;

public final class ShiftLeftClickListener implements View.OnClickListener {
    public final NvsTimelineTimeSpanExt timeSpanExt;

    public ShiftLeftClickListener(NvsTimelineTimeSpanExt timeSpanExt) {
        this.timeSpanExt = timeSpanExt;
    }

    @Override
    public final void onClick(View view) {
        // The negated step width moves leftward; true marks the move as final, as a touch release
        // does.
        NvsTimelineTimeSpanExt.moveLeftHandle(this.timeSpanExt, -NvsTimelineTimeSpanExt.getStepWidth(this.timeSpanExt));
        NvsTimelineTimeSpanExt.onLeftHandleMoved(this.timeSpanExt, true);
    }
}

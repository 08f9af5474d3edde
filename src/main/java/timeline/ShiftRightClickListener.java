/*
 * Moves the span's left handle one step width to the right and reports it as a final move.
 */
package timeline;

import android.view.View;

import com.syvavan.clip.module.view.timelineEditor.NvsTimelineTimeSpanExt;

public final class ShiftRightClickListener implements View.OnClickListener {
    public final NvsTimelineTimeSpanExt timeSpanExt;

    public ShiftRightClickListener(NvsTimelineTimeSpanExt timeSpanExt) {
        this.timeSpanExt = timeSpanExt;
    }

    @Override
    public final void onClick(View view) {
        // A positive step width moves rightward; ShiftLeftClickListener passes the negated value
        // instead.
        NvsTimelineTimeSpanExt.moveLeftHandle(this.timeSpanExt, NvsTimelineTimeSpanExt.getStepWidth(this.timeSpanExt));
        NvsTimelineTimeSpanExt.onLeftHandleMoved(this.timeSpanExt, true);
    }
}

/*
 * Redirects a click to the span's right view through callOnClick, so that view's own click
 * listener does the work.
 */
package timeline;

import android.view.View;

import com.syvavan.clip.module.view.timelineEditor.NvsTimelineTimeSpanExt;

public final class SpanRightClickForwarder implements View.OnClickListener {
    public final NvsTimelineTimeSpanExt timeSpanExt;

    public SpanRightClickForwarder(NvsTimelineTimeSpanExt timeSpanExt) {
        this.timeSpanExt = timeSpanExt;
    }

    @Override
    public final void onClick(View view) {
        this.timeSpanExt.spanRightView.callOnClick();
    }
}

/*
 * Redirects a click to the span's left view through callOnClick, so that view's own click listener
 * does the work.
 */
package timeline;

import android.view.View;

import com.syvavan.clip.module.view.timelineEditor.NvsTimelineTimeSpanExt;

public final class SpanLeftClickForwarder implements View.OnClickListener {
    public final NvsTimelineTimeSpanExt timeSpanExt;

    public SpanLeftClickForwarder(NvsTimelineTimeSpanExt timeSpanExt) {
        this.timeSpanExt = timeSpanExt;
    }

    @Override
    public final void onClick(View view) {
        this.timeSpanExt.spanLeftView.callOnClick();
    }
}

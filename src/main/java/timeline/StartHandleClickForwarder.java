/*
 * Redirects a click to the span's start handle view through callOnClick, so that view's own click
 * listener does the work.
 */
package timeline;

import android.view.View;

import com.syvavan.clip.module.view.timelineEditor.NvsTimelineTimeSpanExt;

public final class StartHandleClickForwarder implements View.OnClickListener {
    public final NvsTimelineTimeSpanExt timeSpanExt;

    public StartHandleClickForwarder(NvsTimelineTimeSpanExt timeSpanExt) {
        this.timeSpanExt = timeSpanExt;
    }

    @Override
    public final void onClick(View view) {
        this.timeSpanExt.startHandleView.callOnClick();
    }
}

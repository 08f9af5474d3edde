/*
 * Holds an image timeline adapter and an item position as a ClipEventMarker, with no behavior of
 * its own.
 */
package ui.timeline;

import app.clip.ClipEventMarker;

public final class ImgItemCallback implements ClipEventMarker {
    public final ImgTimelineAdapter adapter;
    public final int position;

    public ImgItemCallback(ImgTimelineAdapter imgTimelineAdapter, int i) {
        this.adapter = imgTimelineAdapter;
        this.position = i;
    }
}

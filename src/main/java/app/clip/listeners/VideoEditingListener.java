/*
 * Implements the canvas Marker interface while holding one final VideoEditingAct reference, with
 * no methods of its own.
 */
package app.clip.listeners;

import com.syvavan.clip.module.ui.act.VideoEditingAct;

import canvas.ui.Marker;

public final class VideoEditingListener implements Marker {
    public final VideoEditingAct activity;

    public VideoEditingListener(VideoEditingAct activity) {
        this.activity = activity;
    }
}

/*
 * Keeps one final VideoEditingAct reference and defines no methods beyond its constructor.
 */
package app.clip.listeners;

import com.syvavan.clip.module.ui.act.VideoEditingAct;

public final class VideoEditingRefB {
    public final VideoEditingAct activity;

    public VideoEditingRefB(VideoEditingAct activity) {
        this.activity = activity;
    }
}

/*
 * Carries one final VideoEditingAct reference, with no methods beyond its constructor.
 */
package app.clip.listeners;

import com.syvavan.clip.module.ui.act.VideoEditingAct;

public final class VideoEditingRefC {
    public final VideoEditingAct activity;

    public VideoEditingRefC(VideoEditingAct activity) {
        this.activity = activity;
    }
}

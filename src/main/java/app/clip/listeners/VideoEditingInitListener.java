/*
 * Marker implementation whose constructor accepts a VideoEditingAct but keeps no reference to it.
 */
package app.clip.listeners;

import com.syvavan.clip.module.ui.act.VideoEditingAct;

import app.callback2.MarkerInterface;

public final class VideoEditingInitListener implements MarkerInterface {

    public VideoEditingInitListener(VideoEditingAct activity) {
    }
}

// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves:
// a video track of video and image clips, with built-in transitions between neighbours.
package com.meicam.sdk;

import java.util.HashMap;
import java.util.Map;

public class NvsVideoTrack extends NvsTrack {
    final Map<NvsClip, NvsVideoTransition> transitions = new HashMap<>();

    NvsVideoTrack(NvsTimeline timeline) {
        super(timeline);
    }

    public NvsVideoClip appendClip(String filePath) {
        return addClip(filePath, getDuration(), 0, -1);
    }

    public NvsVideoClip appendClip(String filePath, long trimIn, long trimOut) {
        return addClip(filePath, getDuration(), trimIn, trimOut);
    }

    public NvsVideoClip addClip(String filePath, long inPoint, long trimIn, long trimOut) {
        long[] trims = new long[2];
        MediaProbe m = NvsClip.media(filePath, trimIn, trimOut, trims);
        if (m == null) return null;
        return place(new NvsVideoClip(this, filePath, m, Math.max(0, inPoint), trims[0], trims[1]));
    }

    @Override
    public boolean removeAllClips() {
        transitions.clear();
        return super.removeAllClips();
    }

    public NvsVideoClip getClipByIndex(int index) {
        return (NvsVideoClip) clipAt(index);
    }

    public void setVolumeGain(float leftVolumeGain, float rightVolumeGain) {
        leftGain = leftVolumeGain;
        rightGain = rightVolumeGain;
    }

    /** The transition between clip clipIndex and the next one, or null when there is no next clip. */
    public NvsVideoTransition setBuiltinTransition(int clipIndex, String transitionName) {
        NvsClip clip = clipAt(clipIndex);
        if (clip == null || clipIndex + 1 >= clips.size()) return null;
        if (transitionName == null || transitionName.isEmpty()) {
            transitions.remove(clip);
            return null;
        }
        NvsVideoTransition t = new NvsVideoTransition(transitionName);
        transitions.put(clip, t);
        return t;
    }
}

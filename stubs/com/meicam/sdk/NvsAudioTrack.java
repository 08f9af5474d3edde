// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves:
// an audio track; clips take their length from the file or URL they are given.
package com.meicam.sdk;

public class NvsAudioTrack extends NvsTrack {
    NvsAudioTrack(NvsTimeline timeline) {
        super(timeline);
    }

    public NvsAudioClip addClip(String filePath, long inPoint) {
        return addClip(filePath, inPoint, 0, -1);
    }

    public NvsAudioClip addClip(String filePath, long inPoint, long trimIn, long trimOut) {
        long[] trims = new long[2];
        MediaProbe m = NvsClip.media(filePath, trimIn, trimOut, trims);
        if (m == null || m.isImage()) return null;
        return place(new NvsAudioClip(this, filePath, m, Math.max(0, inPoint), trims[0], trims[1]));
    }

    public NvsAudioClip getClipByIndex(int index) {
        return (NvsAudioClip) clipAt(index);
    }

    public int getIndex() {
        return timeline.audioTracks.indexOf(this);
    }
}

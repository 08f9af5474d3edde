// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves:
// what video and audio clips share. A clip shows [trimIn, trimOut) of its file at the timeline
// positions [inPoint, outPoint), outPoint = inPoint + (trimOut - trimIn) / speed.
package com.meicam.sdk;

public abstract class NvsClip {
    /** The length given to a still image that is appended without trim points. */
    static final long IMAGE_DEFAULT_LENGTH = 4_000_000L;

    final NvsTrack track;
    final String filePath;
    final MediaProbe media;
    long inPoint;
    long outPoint;
    long trimIn;
    long trimOut;
    double speed = 1;
    float leftGain = 1;
    float rightGain = 1;

    NvsClip(NvsTrack track, String filePath, MediaProbe media, long inPoint, long trimIn, long trimOut) {
        this.track = track;
        this.filePath = filePath;
        this.media = media;
        this.inPoint = inPoint;
        this.trimIn = trimIn;
        this.trimOut = trimOut;
        this.outPoint = inPoint + length();
    }

    /** The media at path with trims clamped to its length (-1 trimOut: its whole length), or null when it can't be read or the range is empty. */
    static MediaProbe media(String path, long trimIn, long trimOut, long[] trims) {
        MediaProbe m = MediaProbe.of(path);
        if (m == null) return null;
        long end = m.isImage() ? (trimOut < 0 ? IMAGE_DEFAULT_LENGTH : trimOut) : (trimOut < 0 ? m.durationUs : Math.min(trimOut, m.durationUs));
        trims[0] = Math.max(0, trimIn);
        trims[1] = end;
        return end > trims[0] ? m : null;
    }

    long length() {
        return Math.round((trimOut - trimIn) / speed);
    }

    /** Recomputes the out point after a trim or speed change and moves the later clips with it. */
    void relayout() {
        long old = outPoint;
        outPoint = inPoint + length();
        track.shiftAfter(this, outPoint - old);
        track.timeline.redraw();
    }

    public void setVolumeGain(float leftVolumeGain, float rightVolumeGain) {
        leftGain = leftVolumeGain;
        rightGain = rightVolumeGain;
    }
}

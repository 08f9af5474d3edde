// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves:
// what a media file holds (type 0 audio and video, 1 audio only, 2 image), its length and picture size.
package com.meicam.sdk;

public class NvsAVFileInfo {
    private final MediaProbe media;

    NvsAVFileInfo(MediaProbe media) {
        this.media = media;
    }

    /** Length in microseconds. */
    public long getDuration() {
        return media.durationUs;
    }

    public int getAVFileType() {
        return media.type;
    }

    /** The displayed picture size (rotation applied), or null when the file has no picture. */
    public NvsSize getVideoStreamDimension(int streamIndex) {
        if (streamIndex != 0 || media.width <= 0) return null;
        boolean turned = media.rotation % 180 != 0;
        return new NvsSize(turned ? media.height : media.width, turned ? media.width : media.height);
    }
}

// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves: an audio clip.
package com.meicam.sdk;

public class NvsAudioClip extends NvsClip {
    NvsAudioClip(NvsTrack track, String filePath, MediaProbe media, long inPoint, long trimIn, long trimOut) {
        super(track, filePath, media, inPoint, trimIn, trimOut);
    }
}

// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves: a timeline's audio format.
package com.meicam.sdk;

public class NvsAudioResolution {
    public int sampleRate;
    public int channelCount;

    public NvsAudioResolution() {
    }
}

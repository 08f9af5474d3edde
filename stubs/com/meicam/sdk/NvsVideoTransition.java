// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves: a built-in transition between two clips.
package com.meicam.sdk;

public class NvsVideoTransition {
    final String name;
    long duration = 1_000_000L;
    int matchMode;

    NvsVideoTransition(String name) {
        this.name = name;
    }

    public void setVideoTransitionDuration(long duration, int matchMode) {
        this.duration = duration;
        this.matchMode = matchMode;
    }
}

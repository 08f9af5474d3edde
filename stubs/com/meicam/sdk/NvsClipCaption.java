// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves: a caption on a clip.
package com.meicam.sdk;

public class NvsClipCaption extends NvsCaption {
    NvsClipCaption(String text, long inPoint, long outPoint) {
        super(text, inPoint, outPoint);
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }
}

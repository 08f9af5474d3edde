// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves: a timeline's picture size.
package com.meicam.sdk;

public class NvsVideoResolution {
    public int imageWidth;
    public int imageHeight;
    public NvsRational imagePAR;

    public NvsVideoResolution() {
    }
}

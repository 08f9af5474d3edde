// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves: a frame-rate or scale fraction.
package com.meicam.sdk;

public class NvsRational {
    public int num;
    public int den;

    public NvsRational(int num, int den) {
        this.num = num;
        this.den = den;
    }
}

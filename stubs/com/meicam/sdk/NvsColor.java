// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves: an RGBA colour, channels 0..1, equal by value.
package com.meicam.sdk;

public class NvsColor {
    public float r;
    public float g;
    public float b;
    public float a;

    public NvsColor(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NvsColor)) return false;
        NvsColor c = (NvsColor) o;
        return r == c.r && g == c.g && b == c.b && a == c.a;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new float[]{r, g, b, a});
    }
}

// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves:
// a video or image clip with its property fx and raw fx; speed and trim changes move the clips
// after it.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsVideoClip extends NvsClip {
    final List<NvsVideoFx> rawFxs = new ArrayList<>();
    NvsVideoFx propertyFx;
    boolean imageMotionAnimationEnabled = true;
    boolean softwareDecoding;

    NvsVideoClip(NvsTrack track, String filePath, MediaProbe media, long inPoint, long trimIn, long trimOut) {
        super(track, filePath, media, inPoint, trimIn, trimOut);
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public void enablePropertyVideoFx(boolean enable) {
        if (!enable) propertyFx = null;
        else if (propertyFx == null) propertyFx = new NvsVideoFx("Property");
    }

    public NvsVideoFx getPropertyVideoFx() {
        return propertyFx;
    }

    public NvsVideoFx appendRawBuiltinFx(String fxName) {
        if (fxName == null || fxName.isEmpty()) return null;
        NvsVideoFx fx = new NvsVideoFx(fxName);
        rawFxs.add(fx);
        return fx;
    }

    public void setImageMotionAnimationEnabled(boolean enabled) {
        imageMotionAnimationEnabled = enabled;
    }

    public void setSoftWareDecoding(boolean software) {
        softwareDecoding = software;
    }

    public void changeSpeed(double newSpeed) {
        if (newSpeed <= 0) return;
        speed = newSpeed;
        relayout();
    }

    /** Sets the trim out point, kept after trimIn and within the file's length; returns the one set. */
    public long changeTrimOutPoint(long newTrimOut, boolean affectSibling) {
        long max = media.isImage() ? Long.MAX_VALUE : media.durationUs;
        trimOut = Math.max(trimIn + 1, Math.min(newTrimOut, max));
        relayout();
        return trimOut;
    }
}

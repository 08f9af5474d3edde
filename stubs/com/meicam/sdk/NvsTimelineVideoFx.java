// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves:
// a built-in or packaged fx over [inPoint, outPoint) of a timeline; its settings are stored, not rendered.
package com.meicam.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class NvsTimelineVideoFx extends NvsFx {
    public static final int TIMELINE_VIDEO_FX_TYPE_BUILTIN = 0;
    static final int TIMELINE_VIDEO_FX_TYPE_PACKAGE = 1;

    final int type;
    final String id;
    final long inPoint;
    final long outPoint;
    final Map<String, Float> exprVars = new LinkedHashMap<>();
    private float filterIntensity = 1;
    private boolean regional;
    private float regionalFeatherWidth;
    private float[] region = new float[0];

    NvsTimelineVideoFx(int type, String id, long inPoint, long outPoint) {
        this.type = type;
        this.id = id;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }

    public int getTimelineVideoFxType() {
        return type;
    }

    public String getBuiltinTimelineVideoFxName() {
        return type == TIMELINE_VIDEO_FX_TYPE_BUILTIN ? id : "";
    }

    public String getTimelineVideoFxPackageId() {
        return type == TIMELINE_VIDEO_FX_TYPE_PACKAGE ? id : "";
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public boolean isRegional() {
        return regional;
    }

    public void setRegional(boolean regional) {
        this.regional = regional;
    }

    public float getRegionalFeatherWidth() {
        return regionalFeatherWidth;
    }

    public void setRegionalFeatherWidth(float width) {
        regionalFeatherWidth = width;
    }

    /** The region's corner points as x,y pairs in normalized coordinates; empty when none was set. */
    public float[] getRegion() {
        return region.clone();
    }

    public void setRegion(float[] region) {
        this.region = region == null ? new float[0] : region.clone();
    }

    public void setExprVar(String varName, float value) {
        exprVars.put(varName, value);
    }
}

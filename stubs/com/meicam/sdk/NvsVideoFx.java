// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves:
// a clip's property fx or raw built-in fx; parameters and keyframes are stored, not rendered.
package com.meicam.sdk;

import java.util.Map;
import java.util.TreeMap;
import java.util.HashMap;

public class NvsVideoFx extends NvsFx {
    final String name;
    /** Keyframes per parameter: time in microseconds (relative to the clip) to value. */
    final Map<String, TreeMap<Long, Double>> keyframes = new HashMap<>();

    NvsVideoFx(String name) {
        this.name = name;
    }

    public void setMenuVal(String fxParam, String val) {
        params.put(fxParam, val);
    }

    public void setStringVal(String fxParam, String val) {
        params.put(fxParam, val);
    }

    public void setColorVal(String fxParam, NvsColor val) {
        params.put(fxParam, val);
    }

    public void setBooleanVal(String fxParam, boolean val) {
        params.put(fxParam, val);
    }

    public void setFloatValAtTime(String fxParam, double val, long time) {
        TreeMap<Long, Double> k = keyframes.get(fxParam);
        if (k == null) keyframes.put(fxParam, k = new TreeMap<>());
        k.put(time, val);
    }
}

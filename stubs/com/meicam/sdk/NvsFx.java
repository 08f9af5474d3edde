// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves:
// what clip and timeline fx share: named parameters, stored as given (nothing is rendered).
package com.meicam.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class NvsFx {
    final Map<String, Object> params = new LinkedHashMap<>();

    public void setFloatVal(String fxParam, double val) {
        params.put(fxParam, val);
    }
}

// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves:
// installs asset packages by name only. A package's id is its file name up to the first dot; the
// stand-in reads no package contents, so a package has no adjustable parameters.
package com.meicam.sdk;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NvsAssetPackageManager {
    static final int ERROR_NO_ERROR = 0;
    static final int ERROR_NAME = 1;
    static final int ERROR_ALREADY_INSTALLED = 2;

    private final Set<String> installed = new HashSet<>();

    /** An adjustable parameter of a package: type 0 int, 1 float. */
    public static class ExpValue {
        public int type;
        public String name;
        public IntParam intParam = new IntParam();
        public FloatParam floatParam = new FloatParam();

        public static class IntParam {
            public int defVal;
            public int minVal;
            public int maxVal;
        }

        public static class FloatParam {
            public float defVal;
            public float minVal;
            public float maxVal;
        }
    }

    NvsAssetPackageManager() {
    }

    /** 0 with the package id in packageId, 2 when that id is already installed, 1 when the file is missing. */
    public int installAssetPackage(String assetPackageFilePath, String licenseFilePath, int type, boolean synchronous, StringBuilder packageId) {
        File f = assetPackageFilePath == null ? null : new File(assetPackageFilePath);
        if (f == null || !f.isFile()) return ERROR_NAME;
        String name = f.getName();
        String id = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
        if (packageId != null) packageId.append(id);
        return installed.add(id) ? ERROR_NO_ERROR : ERROR_ALREADY_INSTALLED;
    }

    public List<ExpValue> getExpValueList(String packageId, int type) {
        return installed.contains(packageId) ? new ArrayList<>() : null;
    }

    public Map<String, String> getTranslationMap(String packageId, int type) {
        return new HashMap<>();
    }
}

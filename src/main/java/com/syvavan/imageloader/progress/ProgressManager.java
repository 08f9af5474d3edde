package com.syvavan.imageloader.progress;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The progress listener of each image url being loaded; one listener per url.
 */
public class ProgressManager {
    private static final Map<String, OnProgressListener> listeners = Collections.synchronizedMap(new HashMap<>());

    public static void addListener(String url, OnProgressListener listener) {
        listeners.put(url, listener);
    }

    public static OnProgressListener getProgressListener(String url) {
        return listeners.get(url);
    }

    public static void removeListener(String url) {
        listeners.remove(url);
    }
}

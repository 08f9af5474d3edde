// Stand-in for GsonFactory (com.hjq.gson.factory, not served): the one shared Gson the app's
// network code parses with.
package com.hjq.gson.factory;

import com.google.gson.Gson;

public final class GsonFactory {
    private static volatile Gson singletonGson;

    private GsonFactory() {
    }

    public static Gson getSingletonGson() {
        if (singletonGson == null) {
            synchronized (GsonFactory.class) {
                if (singletonGson == null) singletonGson = new Gson();
            }
        }
        return singletonGson;
    }
}

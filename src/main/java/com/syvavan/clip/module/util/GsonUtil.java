/*
 * Wraps one shared static Gson instance for JSON serialization and parsing; the copy methods make
 * a deep copy by serializing to JSON and parsing back into a target Class or Type.
 */
package com.syvavan.clip.module.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {

    private static Gson mGson = new Gson();

    public static String toJson(Object object) {
        return mGson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return mGson.fromJson(json, clazz);
    }

    public static <M, T> T copy(M m, Class<T> clazz) {
        return fromJson(toJson(m), clazz);
    }
     public static <T> T fromJson(String json, Type typeOfT) {
        return mGson.fromJson(json, typeOfT);
    }

    /**
     * Use this overload for generic targets such as lists, whose element type a Class cannot
     * carry.
     */
    public static <M, T> T copy(M m, Type type) {
        return fromJson(toJson(m) , type);
    }
}

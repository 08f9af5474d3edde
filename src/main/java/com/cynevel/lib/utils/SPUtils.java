/*
 * Stores and reads single values in one private SharedPreferences file. The typed accessor is
 * chosen by the runtime class of the value on write and of the default on read. A key must
 * therefore be read with a default of the type it was written with: put("n", 3) then get("n", 0)
 * returns 3, while get("n", "0") asks SharedPreferences for a String under an int key.
 */
package com.cynevel.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynevel.lib.Global;

/**
 * Values in one SharedPreferences file; the type stored and read follows the value or the default
 * given (String, Integer, Boolean, Float, Long, anything else as its toString()).
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp() {
        return Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Null and any other type are stored as their String.valueOf text, so a null value
            // becomes the text "null" and reads back as a String.
            editor.putString(key, String.valueOf(value));
        }
        // apply() updates memory at once and writes to disk in the background, reporting no
        // result.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null default reads as a String with null as fallback, so a missing key gives null.
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}

package com.cynevel.lib.utils;

import android.util.Log;

import com.cynevel.lib.module.log.LogManger;

/**
 * Debug and info lines reach logcat only while sIsDebug is on; warnings and errors always do.
 * Every line also goes to LogManger, which keeps it when its config is on.
 */
public class LogUtil {
    public static boolean sIsDebug = false;
    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sIsDebug) {
            Log.d(tag, String.valueOf(msg));
        }
        LogManger.getInstance().write("D", tag, msg);
    }

    public static void d(String tag, Throwable tr) {
        d(tag, Log.getStackTraceString(tr));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (sIsDebug) {
            Log.i(tag, String.valueOf(msg));
        }
        LogManger.getInstance().write("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
        LogManger.getInstance().write("W", tag, tr == null ? msg : msg + " " + Log.getStackTraceString(tr));
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
        LogManger.getInstance().write("E", tag, tr == null ? msg : msg + " " + Log.getStackTraceString(tr));
    }
}

package com.cynevel.lib;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.cynevel.lib.utils.LogUtil;

import java.io.File;
import java.util.UUID;

/**
 * The application context and the main-thread handler, set up once by init. Kotlin callers read
 * the fields, Java callers the getters.
 */
public class Global {
    public static Context context;
    /** The external cache folder, ending in "/"; the internal cache when there is none. */
    public static String externalCacheDir;
    private static Handler mainThreadHandler;

    public static void init(Context app, boolean isDebug) {
        context = app.getApplicationContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        externalCacheDir = dir.getAbsolutePath() + "/";
        LogUtil.sIsDebug = isDebug;
    }

    public static Context getContext() {
        return context;
    }

    public static String getExternalCacheDir() {
        return externalCacheDir;
    }

    /** The app's private files folder, without a trailing "/". */
    public static String getInnerDataDir() {
        return context.getFilesDir().getAbsolutePath();
    }

    /** One handler for all callers, so removeCallbacks finds what postDelayed queued. */
    public static synchronized Handler getMainThreadHandler() {
        if (mainThreadHandler == null) {
            mainThreadHandler = new Handler(Looper.getMainLooper());
        }
        return mainThreadHandler;
    }

    /** Runs the task at once on the main thread, otherwise posts it there. */
    public static void postTaskSafely(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            getMainThreadHandler().post(task);
        }
    }

    public static void postDelayedTaskSafely(Runnable task, long delayMillis) {
        getMainThreadHandler().postDelayed(task, delayMillis);
    }

    public static String createUid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static int getColor(int resId) {
        return context.getColor(resId);
    }

    public static float getDimension(int resId) {
        return context.getResources().getDimension(resId);
    }
}

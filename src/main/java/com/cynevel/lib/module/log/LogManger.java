package com.cynevel.lib.module.log;

import com.cynevel.lib.Global;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps log lines in one file a day under the cache's "log/" folder while the config (debug mode)
 * is on; CrashLogUploader sends that folder.
 */
public class LogManger {
    private static final LogManger instance = new LogManger();
    private volatile boolean writeFile;

    public static LogManger getInstance() {
        return instance;
    }

    public void setConfig(boolean writeFile) {
        this.writeFile = writeFile;
    }

    public synchronized void write(String level, String tag, String msg) {
        if (!writeFile || Global.getExternalCacheDir() == null) {
            return;
        }
        File dir = new File(Global.getExternalCacheDir() + "log/");
        dir.mkdirs();
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        try (FileWriter writer = new FileWriter(new File(dir, day + ".log"), true)) {
            writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
            // a log line that cannot be kept is dropped
        }
    }
}

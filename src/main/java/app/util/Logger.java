/*
 * Writes debug and error messages under one fixed log tag, logging null as an empty string.
 */
package app.util;

import android.util.Log;

public abstract class Logger {

    public static void debug(String message){
        Log.d("Logger", (message != null) ? message : "");
    }

    public static void error(String message) {
        Log.e("Logger", (message != null) ? message : "");
    }
}

package com.cynevel.lib.utils;

import android.widget.Toast;

import com.cynevel.lib.Global;

/**
 * One toast at a time: a new message cancels the one showing. Callable from any thread.
 */
public class ToastUtils {
    public static Toast toast;

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        Global.postTaskSafely(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(Global.getContext(), msg, duration);
            toast.show();
        });
    }
}

/*
 * Reports whether a network is connected, using the system ConnectivityManager through one lazily
 * created shared instance. It can also show a short toast when no network is connected.
 */
package com.cynevel.lib.module.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cynevel.lib.utils.ToastUtils;

/**
 * Answers whether the device has a connected network.
 */
public class NetManager {
    private static NetManager instance;
    private final ConnectivityManager connectivityManager;

    private NetManager(Context context) {
        // The application context is taken so the shared instance does not keep the first caller's
        // activity alive.
        connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized NetManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetManager(context);
        }
        return instance;
    }

    /** With showTip, a missing network is also told to the user. */
    public boolean isAvailable(Context context, boolean showTip) {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network (null info) counts as unavailable, and so does one that exists but is
        // not connected.
        boolean available = info != null && info.isConnected();
        if (!available && showTip) {
            ToastUtils.showShortToast("网络不可用");
        }
        return available;
    }
}

// Stand-in for the ByteDance ads conversion SDK (com.bytedance.ads.convert, not served). Ad
// services are not rebuilt here: init only logs, when the config asks for it.
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {
    private BDConvert() {
    }

    public static void init(Context context, BDConvertConfig config, Activity activity) {
        if (config.isEnableLog()) Log.i("BDConvert", "init (stand-in, no ad service) from " + activity);
    }
}

// Stand-in for the ByteDance ads conversion SDK's settings (com.bytedance.ads.convert.config,
// not served). Ad services are not rebuilt here: a plain stand-in that lets the app's code run.
package com.bytedance.ads.convert.config;

public class BDConvertConfig {
    private boolean enableLog;

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public boolean isEnableLog() {
        return enableLog;
    }
}

package com.syvavan.lib.download;

public final class R {
    private R() {
    }

}

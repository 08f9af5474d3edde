package com.syvavan.libcore.http

import com.cynevel.lib.utils.LogUtil
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Sends OkHttp's log lines to LogUtil.
 */
class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        LogUtil.i("HttpLogger", message)
    }
}

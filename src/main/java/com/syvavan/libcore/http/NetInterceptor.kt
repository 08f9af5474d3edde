package com.syvavan.libcore.http

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Passes each request through the handler before it is sent and each response after.
 */
class NetInterceptor(private val handler: RequestHandler) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = handler.onBeforeRequest(chain.request(), chain)
        return handler.onAfterRequest(chain.proceed(request), chain)
    }
}

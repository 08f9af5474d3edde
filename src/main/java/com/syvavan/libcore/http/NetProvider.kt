package com.syvavan.libcore.http

import okhttp3.Interceptor

/**
 * What NetServiceCreator needs from the app to build a client: the response handler and the
 * interceptor that adds the headers.
 */
interface NetProvider {
    fun configHandler(): RequestHandler

    fun headerInterceptor(): Interceptor
}

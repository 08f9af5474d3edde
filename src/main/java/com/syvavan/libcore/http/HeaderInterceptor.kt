package com.syvavan.libcore.http

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the callback's headers to every request, and calls toLogin when the server answers 401.
 * Without a callback, requests pass unchanged.
 */
class HeaderInterceptor(private val tokenCallback: ApiTokenCallback?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = tokenCallback?.addHead(chain.request()) ?: chain.request()
        val response = chain.proceed(request)
        if (response.code == 401) {
            tokenCallback?.toLogin()
        }
        return response
    }
}

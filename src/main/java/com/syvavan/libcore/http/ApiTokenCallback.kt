package com.syvavan.libcore.http

import okhttp3.Request

/**
 * The app's part in each request: adding its headers, and going to login when the server refuses
 * the token.
 */
interface ApiTokenCallback {
    fun addHead(original: Request): Request

    fun toLogin()
}

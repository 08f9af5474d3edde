package com.syvavan.libcore.http

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 统一请求响应结果处理
 */
interface RequestHandler {

    /**
     * 响应后调用，可在此处对响应做统一处理
     * */
    @Throws(IOException::class)
    fun onAfterRequest(response: Response, chain: Interceptor.Chain): Response

    /**
     * 请求前调用，可在此处修改请求
     * */
    fun onBeforeRequest(request: Request, chain: Interceptor.Chain): Request
}

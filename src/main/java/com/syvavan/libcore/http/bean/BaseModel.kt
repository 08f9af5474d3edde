package com.syvavan.libcore.http.bean

/**
 * The server's reply wrapper: {"code": "200", "reason": "...", "data": ...}. Code "200" is a
 * success; any other code is a failure whose reason can be shown.
 */
class BaseModel<T>(val code: String?, val reason: String?, val data: T?) {
    val isSuccess: Boolean
        get() = code == "200"
}

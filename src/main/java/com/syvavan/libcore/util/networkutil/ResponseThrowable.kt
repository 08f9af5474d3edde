package com.syvavan.libcore.util.networkutil

/**
 * A server reply that failed: its code and the message to show.
 */
class ResponseThrowable(val code: String, val errMsg: String) : Exception(errMsg)

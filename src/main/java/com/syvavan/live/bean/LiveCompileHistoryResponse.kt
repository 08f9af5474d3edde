/*
 * Wraps a list of history items with offset and next values. When they are omitted, these default
 * to an empty list and zero.
 */
package com.syvavan.live.bean

data class LiveCompileHistoryResponse(
    val list: List<LiveCompileHistoryItem> = emptyList(),
    val offset: Int = 0,
    val next: Int = 0
)

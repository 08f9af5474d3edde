/*
 * Holds one compile history record. Every field is nullable and defaults to null, so a record can
 * be built from any subset of its fields.
 */
package com.syvavan.live.bean

/**
 * Only coverUrl is a var, so it is the one field that can be reassigned after the record is built.
 */
data class LiveCompileHistoryItem(
    val taskId: String? = null,
    val liveTaskId: String? = null,
    val videoUrl: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val status: Int? = null,
    var coverUrl: String? = null,
    val outputUrl: String? = null,
    val errorMsg: String? = null,
    val createdAt: String? = null,
    val asrUrl: String? = null,
    val updatedAt: String? = null
)

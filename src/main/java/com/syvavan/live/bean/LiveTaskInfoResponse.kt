/*
 * Carries one live task's room, stream, status and URL details; every field defaults to null, so
 * absent values stay null.
 */
package com.syvavan.live.bean

/**
 * Only liveUrl is a var, so it alone can be reassigned after construction.
 */
data class LiveTaskInfoResponse(
    val taskId: String? = null,
    val shareUrl: String? = null,
    val platform: String? = null, // 平台
    val roomId: String? = null,
    val title: String? = null,
    val anchorName: String? = null,
    val coverUrl: String? = null,
    val status: Int? = null,
    val streamName: String? = null,
    var liveUrl: String? = null,
    val recordUrl: String? = null
)

/*
 * Holds one history record of a live compile task; every field is nullable and defaults to null,
 * and only coverUrl and srtList can be reassigned.
 */
package com.syvavan.clip.module.bean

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
    val updatedAt: String? = null,
    var srtList: List<CartoonTimelineItem>? = null
)

/*
 * File-private record of subtitle text with a speakId and start and end times.
 */
package com.syvavan.clip.module.bean

private data class SubtitleItem(
    val speakId: Int,
    val text: String,
    val start_time: Long,
    val end_time: Long
)

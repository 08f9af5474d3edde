/*
 * Holds a speakId, a text string and Long start_time and end_time values; nothing here checks that
 * end_time is not before start_time.
 */
package com.syvavan.clip.module.bean.httpbean

data class SubtitleItem(
    val speakId: Int,
    val text: String,
    val start_time: Long,
    val end_time: Long
)

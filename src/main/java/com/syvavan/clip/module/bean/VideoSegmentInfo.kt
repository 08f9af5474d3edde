/*
 * Describes a time range of one video; Gson maps the JSON keys startTime and endTime onto the
 * millisecond properties.
 */
package com.syvavan.clip.module.bean

import com.google.gson.annotations.SerializedName

data class VideoSegmentInfo(
    val videoPath: String,
    @SerializedName("startTime") val startTimeMs: Long,
    @SerializedName("endTime") val endTimeMs: Long,
    val duration: Double
)

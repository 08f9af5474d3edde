package com.syvavan.live.bean

/**
 * 视频信息类
 */
data class VideoInfo(
    val id: String,
    val title: String,
    val url: String,
    val duration: Long,
    val thumbnailUrl: String? = null
)

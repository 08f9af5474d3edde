/*
 * Mutable record of one script line with its speaker, text and timing.
 */
package com.syvavan.clip.module.bean

import com.syvavan.clip.module.bean.httpbean.WorksInfoSentencesAddition

/**
 * start_time is val and cannot change after construction, while end_time, text and the flags stay
 * writable.
 */
class PlotData(
    var speakId: String,
    var speakNickName: String? = null,
    var text: String,
    val start_time: Long,  // 开始播放时间
    var end_time: Long,    // 结束播放时间 原视频提取时使用 剪辑前时间
    var isBody: Boolean = true, // 是否是本体 视频二创
    var isMute: Boolean = false,
    var audioUrl: String? = null,
    var addition: WorksInfoSentencesAddition? = null, // 文案扩展内容，用于theme配置
) {
}

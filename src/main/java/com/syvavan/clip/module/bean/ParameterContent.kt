package com.syvavan.clip.module.bean

/**
 * Times are Int here, unlike the Long times in PlotData; only isVoiceover is mutable.
 */
data class ParameterContent(
    // 音频来源id 0系统tts 字符串为spekerId
    val speakId: String,
    val text: String,
    val start_time: Int, // 开始播放时间
    val end_time: Int, // 结束播放时间
    var isVoiceover: Boolean = false
)

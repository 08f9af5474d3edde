/*
 * Ties optional blur and background settings to one work identifier.
 */
package com.syvavan.clip.module.bean

data class VideoConfigBean(
    var workId: String,
    var blurConfig: VideoBlurConfig?,
    var backgroundConfig: VideoBackgroundConfig?
)

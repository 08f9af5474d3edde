/*
 * Mutable holder for video data, options, dubbing, speakers, trim bounds and blur settings.
 */
package com.syvavan.clip.module.bean

class JalleDexConfig {
    var videoData: List<VideoData>? = null
    var options: String? = null
    var dubConfig: Voiceover? = null
    var speakMap: HashMap<String, Speak>? = null
    var videoWipeOffConfigList: List<VideoBlurConfig> = ArrayList()

    var trimIn: Long = 0L
    var trimOut: Long = 0L

    /**
     * Never null: starts with a default VideoBlurConfig.
     */
    var videoWipeOffConfig: VideoBlurConfig = VideoBlurConfig(false, 3)

}

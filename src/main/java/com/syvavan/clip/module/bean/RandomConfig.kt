/*
 * Holds optional pools for random filters, effects, frames, mirroring and rotation, each
 * defaulting to null.
 */
package com.syvavan.clip.module.bean

/**
 * 随机字段
 */
class RandomConfig {
    var randomFilter: List<VideoFilterConfig>? = null
    var randomEffects: List<VideoFilterConfig>? = null
    var randomFrames: List<VideoFilterConfig>? = null
    var randomMirrors: List<Boolean>? = null
    var randomRotations: List<Int>? = null
}

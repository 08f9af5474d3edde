package com.syvavan.clip.module.bean

/**
 *  场景转场
 */
data class SceneInfo(
    val startTimeMs: Long,
    val endTimeMs: Long,
)

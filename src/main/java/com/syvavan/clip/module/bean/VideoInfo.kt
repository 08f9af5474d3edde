/*
 * Holds an optional integer-pair ratio that stays null until assigned.
 */
package com.syvavan.clip.module.bean

import kotlin.Pair

data class VideoInfo(
    var ratio: Pair<Int, Int>? = null
)

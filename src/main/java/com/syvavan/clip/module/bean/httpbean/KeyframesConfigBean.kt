/*
 * Keyframe option with image, min/max bounds and type; default is false unless set.
 */
package com.syvavan.clip.module.bean.httpbean

data class KeyframesConfigBean(
    val id: Int,
    val imgUrl: String,
    val max: Int,
    val min: Int,
    val name: String,
    val type: Int,
    val default: Boolean = false
)

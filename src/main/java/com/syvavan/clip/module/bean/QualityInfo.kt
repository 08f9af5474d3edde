/*
 * Immutable description of one quality option, in which every field is a non-null String.
 */
package com.syvavan.clip.module.bean

data class QualityInfo(
    val qualityId: String,
    val img: String,
    val cornerImg: String,
    val name: String,
    val desc: String,
    val billRatio: String,
    val billDesc: String
)

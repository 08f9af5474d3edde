/*
 * Holds a nullable title and a speed, both kept as strings.
 */
package com.syvavan.clip.module.bean

data class VoiceSpeedInfo (
    val title: String?,
    val speed: String?,
)

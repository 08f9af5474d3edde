/*
 * Holds a voice entry's name, type, url, speed and avatar as strings.
 */
package com.syvavan.clip.module.bean

data class TtsVoiceBean(
    val name: String,
    val type: String,
    val url: String,
    val voiceSpeed: String,
    val avatar: String
)

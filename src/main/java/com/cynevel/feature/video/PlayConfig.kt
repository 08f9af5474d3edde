/*
 * Holds the options for playing one video from a URL.
 */
package com.cynevel.feature.video

data class PlayConfig(
    val videoUrl: String,
    val autoPlay: Boolean = false,
    val looping: Boolean = false,
    val muted: Boolean = false,
)

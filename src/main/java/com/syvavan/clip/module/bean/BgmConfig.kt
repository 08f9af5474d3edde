/*
 * Immutable background-music setting: display name, file path and playback volume.
 */
package com.syvavan.clip.module.bean

data class BgmConfig(val name: String, val path: String, val volume: Float)

package com.syvavan.clip.module.bean

/**
 * Data class representing a Canvas Blur.
 *
 * @property name The name of the blur.
 */
data class CanvasBlur(
    val name: String
)

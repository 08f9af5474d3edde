package com.syvavan.clip.module.bean

/**
 * Data class representing a Canvas Style.
 *
 * @property name The name of the canvas style.
 * @property url The URL of the style.
 * @property path The path of the style.
 * @property previewDrawable The drawable resource ID for the preview.
 * @property isSelected A flag indicating if this style is currently selected.
 */
data class CanvasStyle(
    val name: String? = "",
    val url: String,
    var path: String? = "",
    val previewDrawable: Int? = 0,
    val isSelected: Boolean = false,
)

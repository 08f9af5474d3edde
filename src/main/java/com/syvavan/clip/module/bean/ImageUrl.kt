package com.syvavan.clip.module.bean

/**
 * The help image for one feature type; url may be absent.
 */
data class ImageUrl(val url: String?)
